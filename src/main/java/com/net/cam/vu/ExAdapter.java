/*
 * Backs an expandable list in which each group is a record and its children are that record's
 * channels. setRecords rebuilds both lists from parallel name and channel-count arrays, then
 * refreshes the view. Group and child data are kept as string maps keyed by G_TEXT and C_TEXT1.
 * The show type, set from RecordDialog, decides whether each group row shows an info button.
 * Clicks on that button go to the InfoListener with the group position.
 */
package com.net.cam.vu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.activity.R;

public class ExAdapter extends BaseExpandableListAdapter 
{
	public static final String G_TEXT = "g_text";
	public static final String C_TEXT1 = "c_text1";

	private Context mContext = null;
	private int mShowType = 0;
	private String[] mRecordNames = null;
	private int[] mRecordChanNums = null;
	/**
	 * Holds one map per group, with the group name under G_TEXT; position i here matches position
	 * i in mChildData and mRecordChanNums.
	 */
	private List <Map<String, String>> mGroupData = null;
	private List <List <Map<String, String>>> mChildData = null;
	private InfoListener mInfoListener = null;
	
	/**
	 * Told the group position when the info button of a group is clicked.
	 */
	public interface InfoListener
	{
		public void onInfoClick(int groupPosition);
	}
	
	public ExAdapter(Context context)
	{
		mContext = context;
		mGroupData = new ArrayList();
		mChildData = new ArrayList();
	}
	
	public void clear()
	{
		if(mGroupData != null)
		{
			mGroupData.clear();
		}
		if(mChildData != null)
		{
			mChildData.clear();
		}
	}
	
	public void setShowType(int showType)
	{
		mShowType = showType;
	}
	
	public void setInfoListener(InfoListener listener)
	{
		mInfoListener = listener;
	}
	
	public void setRecordNames(String[] names)
	{
		mRecordNames = names;
	}
	
	public void setRecordChanNums(int[] channs)
	{
		mRecordChanNums = channs;
	}
	
	/**
	 * Lists the records as groups, each with one child a channel.
	 */
	public void setRecords(String[] names, int[] channs)
	{
		// Clearing first means a repeated call replaces the list instead of appending to it.
		clear();
		setRecordNames(names);
		setRecordChanNums(channs);
		// names and channs are walked together, so channs needs at least names.length entries; a
		// count of zero or less gives a group with no children.
		for (int i = 0; i < names.length; i++)
		{
			Map<String, String> group = new HashMap<String, String>();
			group.put(G_TEXT, names[i]);
			addGroupData(group);
			List<Map<String, String>> child = new ArrayList<Map<String, String>>();
			for (int chan = 0; chan < channs[i]; chan++)
			{
				Map<String, String> item = new HashMap<String, String>();
				// The channel label is formatted with the zero-based index plus one, so a count of
				// 3 yields children formatted with 1, 2 and 3.
				item.put(C_TEXT1, mContext.getString(R.string.channel_name, chan + 1));
				child.add(item);
			}
			addChildData(child);
		}
		// Tells the attached list to re-query the counts and rebuild its rows.
		notifyDataSetChanged();
	}
	
	public void addGroupData(Map<String, String> group)
	{
		mGroupData.add(group);
	}
	
	public void addChildData(List<Map<String, String>> child)
	{
		mChildData.add(child);
	}
	
	@Override
	public boolean hasStableIds() 
	{
		return true;
	}
	
	public int getGroupCount( )   
	{
		return mGroupData.size();
	}
	@Override
	public int getChildrenCount(int groupPosition)
	{
		return mChildData.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition)
	{
		// Returns the group name, which getGroupView puts in the row's main text.
		return mGroupData.get(groupPosition).get(G_TEXT).toString();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return mChildData.get(groupPosition).get(childPosition).get(C_TEXT1).toString();
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
	@Override
	public long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		View view = null;
		// A recycled row is reused as it is; a new layout is inflated only when convertView is
		// null.
		if(convertView != null)
		{
			view = convertView;
		}
		else
		{
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.member_listview, null);
		}
		TextView textView = (TextView)view.findViewById(R.id.content_001);
		textView.setText(getGroup(groupPosition).toString());
		ImageView infoButton = (ImageView)view.findViewById(R.id.fuckallButton);
		infoButton.setBackgroundResource(R.drawable.info);
		// The info button is hidden unless the show type is RecordDialog.ShowType.TypeLoad.
		if(mShowType != RecordDialog.ShowType.TypeLoad)
		{
			infoButton.setVisibility(View.GONE);
		}
		// Copied into a final local so the anonymous click listener can capture this row's
		// position.
		final int group = groupPosition;
		infoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicks are ignored while no InfoListener is set.
				if(mInfoListener != null)
				{
					mInfoListener.onInfoClick(group);
				}
			}
		});
		ImageView image = (ImageView)view.findViewById(R.id.image);
		image.setBackgroundResource(R.drawable.chat_viode);
		textView = (TextView)view.findViewById(R.id.titleText);
		// The second text shows the record's channel count, or "?" when the count is zero or
		// negative; mRecordChanNums must have an entry for every group position.
		if(mRecordChanNums[groupPosition] > 0)
		{
			String channel = Integer.toString(mRecordChanNums[groupPosition]);
			textView.setText(channel);
		}
		else
		{
			textView.setText("?");
		}
		return view;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,	
			View convertView, ViewGroup parent)
	{
		View view = null;
		if(convertView != null)
		{
			view = convertView;
		}
		else
		{
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.member_childitem, null);
		}
		TextView textView = (TextView)view.findViewById(R.id.child_text);
		// Shows the same label string that getChild returns.
		textView.setText(mChildData.get(groupPosition).get(childPosition).get(C_TEXT1).toString());
		ImageView image = (ImageView)view.findViewById(R.id.imageCh);
		image.setBackgroundResource(R.drawable.chat_viode);
		return view;
	}
}
