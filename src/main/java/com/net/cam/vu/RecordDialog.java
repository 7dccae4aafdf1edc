/*
 * Builds an AlertDialog holding an expandable list of records and their channels, plus an add
 * button. A single TouchHandler listens to the add button, to child clicks and to group info
 * clicks. Each event first stores the chosen record and channel, then reports one of the three
 * button codes through RecordDialogCallBack. setRecords must run before any list click, since the
 * handlers index mRecordNames by group position. The show type is forwarded to the adapter, and
 * show also uses it to decide whether to hide the add button.
 */
package com.net.cam.vu;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import view.activity.R;

/**
 * Dialog wrapping an ExAdapter list. It reports the add button and child picks through
 * RecordDialogCallBack. After mButtonCommit, the caller reads getChoosedRecord and
 * getChoosedChannel; after mButtonInfo, getChoosedRecord.
 */
public class RecordDialog 
{
	public static final int mButtonAdd = 0x0010;
	public static final int mButtonCommit = 0x0011;
	public static final int mButtonInfo = 0x0012;
	private Context mContext = null;
	private AlertDialog mDialog = null;
	private View mListView = null;
	private TouchHandler mTouchHandler = null;
	private RecordDialogCallBack mListener = null;
	private Button mAddButton = null;
	private ExpandableListView mList = null;
	private ExAdapter mAdapter = null;
	private String[] mRecordNames = null;
	private int[] mRecordChanNums = null;
	private int mShowType = 0;
	private String mChoosedRecord = null;
	/**
	 * Zero-based child position of the last picked channel, -1 until a child is clicked.
	 */
	private int mChoosedChannel = -1;
	
	/**
	 * Values passed to setShowType: with TypeLoad the adapter shows group info buttons, and with
	 * TypeUnknown or TypePad show hides the add button.
	 */
	public class ShowType
	{
		public static final int TypeUnknown = 3;
		public static final int TypePad = 7;
		public static final int TypeList = 8;
		public static final int TypeLoad = 9;
	}
	private class TouchHandler implements Button.OnClickListener, ExpandableListView.OnChildClickListener, ExAdapter.InfoListener
	{
		@Override
		public void onInfoClick(int groupPosition)
		{
			// Only the record is updated here; mChoosedChannel keeps whatever an earlier child
			// click stored.
			mChoosedRecord = mRecordNames[groupPosition];
			if(mListener != null)
			{
				mListener.onRecordDialogButtonClick(mButtonInfo);
			}
		}
		@Override
		public void onClick(View v)
		{
			if(v == mAddButton)
			{
				if(mListener != null)
				{
					mListener.onRecordDialogButtonClick(mButtonAdd);
				}
			}
		}
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
		{
			mChoosedRecord = mRecordNames[groupPosition];
			mChoosedChannel = childPosition;
			if(mListener != null)
			{
				mListener.onRecordDialogButtonClick(mButtonCommit);
			}
			// Returning true marks the click as handled by this listener.
			return true;
		}
	}
	
	public void layout(int l, int t, int r, int b)
	{
	}
	
	public RecordDialog(Context context, RecordDialogCallBack listener)
	{
		mContext = context;
		mListener = listener;
		
		AlertDialog.Builder builder = new  AlertDialog.Builder(mContext);
		//append view
		mListView = View.inflate(mContext, R.layout.list, null);
		builder.setView(mListView);
		mDialog = builder.create();
		mTouchHandler = new TouchHandler();
		//add button
		mAddButton = (Button)mListView.findViewById(R.id.addButton);
		mAddButton.setOnClickListener(mTouchHandler);
		//list
		mAdapter = new ExAdapter(mContext);
		// Runs after mAdapter is created, so the default TypePad reaches the adapter too.
		setShowType(ShowType.TypePad);
		mList = (ExpandableListView)mListView.findViewById(R.id.lvDynamic);
		mList.setAdapter(mAdapter);
		// Passing null removes the default expand and collapse indicator.
		mList.setGroupIndicator(null);
		mList.setDivider(null);
		mList.setOnChildClickListener(mTouchHandler);
		mAdapter.setInfoListener(mTouchHandler);
	}
	public boolean isShowing()
	{
		if(mDialog == null)
		{
			return false;
		}
		else
		{
			return mDialog.isShowing();
		}
	}
	public void show()
	{
		// This only hides the button; for TypeList or TypeLoad it keeps its current visibility, so
		// once hidden it stays hidden.
		if(mShowType == ShowType.TypeUnknown || mShowType == ShowType.TypePad)
		{
			mAddButton.setVisibility(View.GONE);
		}
		if(!mDialog.isShowing())
		{
			mDialog.show();
		}
	}
	public void cancel()
	{
		if(mDialog.isShowing())
		{
			mDialog.cancel();
		}
	}
	
	public String getChoosedRecord()
	{
		return mChoosedRecord;
	}
	
	public int getChoosedChannel()
	{
		return mChoosedChannel;
	}
	
	/**
	 * Hands the dialog the records it lists and their channel counts, in the same order.
	 */
	public void setRecords(String[] recordNames, int[] recordChanNums)
	{
		mRecordNames = recordNames;
		mRecordChanNums = recordChanNums;
		mAdapter.setRecords(recordNames, recordChanNums);
	}
	
	public void setShowType(int showType)
	{
		mShowType = showType;
		if(mAdapter != null)
		{
			mAdapter.setShowType(showType);
		}		
	}
	
	public interface RecordDialogCallBack
	{
		public void onRecordDialogButtonClick(int button_id);
	}
}
