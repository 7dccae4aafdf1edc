/*
 * Splits a byte stream from an eye device into packets and hands their TLV records to an
 * EyeProtocolParserCallBack. The caller passes an EyeParseParam holding a buffer and its read and
 * write positions. parse (or parseXSA, when setXSA(true) was called) checks that one whole packet
 * is present and moves the read position past it. It then walks the packet's TLV records and calls
 * a private handler for each by tlv_type; the handlers decode the value and call the listener.
 * Video chunks that follow a type 102 record are joined in shared fields into one big frame before
 * delivery. stop() makes later parse calls fail until reset().
 */
package datamodel.owsp3_eyedevice;

import android.util.Log;

import datamodel.device.eyedevice.conn.p2p_header_s;

import java.io.IOException;
import java.util.Arrays;

public class EyeProtocolParser {
	/**
	 * Suc means one packet was consumed and dispatched; None means nothing usable or an incomplete
	 * packet, so retry once more bytes arrive; ErrDate means a length out of range (ErronData has
	 * fired); Err means stopped or an undecodable TLV header.
	 */
	public static enum ParserState {ParserStateErr,ParserStateSuc,ParserStateNone,ParserStateMaxChunk,ParserStateErrDate};

	/**
	 * Copy of a decoded stream-format record given to OnStreamFormatInfo; an inner class, so it is
	 * built only from a parser instance.
	 */
	public class StreamDataFormat{
		public byte dataType;					//数据格式
		public byte reserve;
		public int codecId;						//视频格式
		public short width;						//视频宽
		public short height;						//视频高
		public byte framerate;					//帧率
		public byte audioChannel;				//音频通道
		public byte videoChannel;				//视频通道
		public byte colorDepth;
		public short videoreserve;	

		public int samplesPerSecond;
		public int videobitrate;
		public int audiobitrate;
		public short waveFormat;				//声音格式
		public short channelNumber;			//声音通道数
		public short blockAlign;
		public short bitsPerSample;
		public short frameInterval;
		public short audioreserve;
		/**
		 * Copies each field one to one, except frameInterval, which takes the record's
		 * audioframeInterval.
		 */
		public StreamDataFormat(TLV_V_StreamDataFormat stream_format) {
			this.videoChannel = stream_format.videoChannel;
			this.audioChannel = stream_format.audioChannel;		
			this.dataType = stream_format.dataType;
			this.reserve = stream_format.reserve;
			this.codecId = stream_format.codecId;
			this.videobitrate = stream_format.videobitrate;				
			this.width = stream_format.width;						//视频宽
			this.height = stream_format.height;					//视频高
			this.framerate = stream_format.framerate;					//帧率
			this.colorDepth = stream_format.colorDepth;
			this.videoreserve = stream_format.videoreserve;	

			this.samplesPerSecond = stream_format.samplesPerSecond;
			this.audiobitrate = stream_format.audiobitrate;
			this.waveFormat = stream_format.waveFormat;				//声音格式
			this.channelNumber = stream_format.channelNumber;			//声音通道数
			this.blockAlign = stream_format.blockAlign;
			this.bitsPerSample = stream_format.bitsPerSample;
			this.frameInterval = stream_format.audioframeInterval;
			this.audioreserve = stream_format.audioreserve;
		}
	}

	/**
	 * Receives decoded results. Where a method gets data_Buf and iReadBeforeIndex, it gets the
	 * parser's own buffer reference and the offset of the TLV value inside it, not a copy.
	 */
	public interface EyeProtocolParserCallBack
	{
		public void OnVersionInfoResponse(byte[] data_Buf,  int iReadBeforeIndex);
		public void OnLoginResponse(boolean isSuc);		
		public void OnDVSInforRequest(int channelNumber,byte[] deviceCompany,byte[] deviceSerialID,byte[] deviceName);	
		public void OnChannelDataResponse(boolean isSuc,byte channelidx);		//设备返回回来的id
		/**
		 * Called only when no big frame is being joined; the frame is data_Buf[iReadBeforeIndex,
		 * iReadBeforeIndex + iFrameLen), where iFrameLen is the TLV length.
		 */
		public void OnVideoIFrameData(byte[] data_Buf,  int iReadBeforeIndex, int iFrameLen);
		public void OnVideoPFrameData(byte[] data_Buf,  int iReadBeforeIndex, int iFrameLen);
		public void OnVideoFrameInfo(int timestamp); 	
		public void OnVideoBigFrame(byte[] data_Buf, EyeFrameData.FrameType type);
		public void OnStreamFormatInfo(StreamDataFormat stream_format);
		public void OnAudioData(byte[] data_Buf,  int iReadBeforeIndex, int iFrameLen);
		/**
		 * Called just before parse returns ParserStateErrDate because a length field was out of
		 * range.
		 */
		public void ErronData();
		/** The device's answer to settings it was sent; only a settings client listens. */
		public void OnConfigResponse(boolean isSuc);
		public void TalkResponse(byte[] data_Buf,  int iReadBeforeIndex);
		/** A record search's answer; count file infos follow. */
		public void OnSearchRecordResponse(byte result, byte count);
		public void OnRecordFileInfo(TLV_V_FileInfo info);
	}
	/**
	 * With a null listener every parse call returns ParserStateNone.
	 */
	public EyeProtocolParser(EyeProtocolParserCallBack listener){
		mCallBack = listener;
	}
	/**
	 * Clears the stop flag so parse works again after stop().
	 */
	public void reset() {
		mStoped = false;
	}
	/**
	 * Makes the next parse return ParserStateErr, and makes a parse already in its TLV loop return
	 * Err after it dispatches.
	 */
	public void stop() {
		mStoped = true;
	}	
	private boolean isStop() {
		return mStoped;
	}
	public void setMaxParseChunk(int num) {
		mParseMaxChunk = num;
	}
	/**
	 * Selects the packet layout: true means each packet is led by a p2p_header_s whose length
	 * field gives the packet size.
	 */
	public void setXSA(boolean xsa) {
		this.isxsa = xsa;
	}
	/**
	 * 解析带p2p头的xsa数据包
	 */
	public ParserState parseXSA(EyeParseParam param){
		if(null == param){
			return ParserState.ParserStateNone;	
		}

		// Snapshot of positions; iUnReadDataBufLen is the number of bytes written but not yet
		// read.
		byte[] data_Buf = param.getBuffer();
		int iReadBeforeIndex = param.getPosRead();
		int iUnReadDataBufLen = param.getPosWrite()-param.getPosRead();
		int iReadIndex = iReadBeforeIndex;
		// Sets the new read position to the old one first, so every early return consumes no
		// bytes.
		param.setNewPosRead(iReadIndex);

		if(null == mCallBack){
			return ParserState.ParserStateNone;
		}
		if(isStop()){
			return ParserState.ParserStateErr;
		}

		if(iReadIndex >= param.getPosWrite()){
			return ParserState.ParserStateNone;
		}


		int	packet_header_len = 0;

		// The p2p header is read only when all of it has arrived; otherwise packet_header_len
		// stays 0 and the method ends with None.
		if(iUnReadDataBufLen >= p2p_header_s.GetStructSize()){

			p2p_header_s p2p_header;
			try {
				p2p_header = p2p_header_s.deserialize(data_Buf,iReadIndex);
				packet_header_len = p2p_header.length;
				iReadIndex += p2p_header_s.GetStructSize();
			} catch (IOException e) {
				e.printStackTrace();
				return ParserState.ParserStateNone;
			}
			// A header length of zero or less can never frame a packet, so the data is reported as
			// bad instead of waited on.
			if(packet_header_len<=0){
				mCallBack.ErronData();
				return ParserState.ParserStateErrDate;		
			}
		}		
		// At least 8 bytes must follow the p2p header before the packet is examined further.
		if(packet_header_len > 0 && param.getPosWrite() - iReadIndex >= 8){

			int packet_length;
			int DTLen = -4;
			try {
				// The packet after the p2p header is packet_header_len bytes, i.e. packet_length +
				// 4, so the later checks match those in parse.
				packet_length = packet_header_len-4;	
				if(packet_length < 0 || packet_length > 500000) {
					mCallBack.ErronData();
					return ParserState.ParserStateErrDate;

				}
				// Incomplete packet: return None with the read position still before the p2p
				// header, so the header is read again next time.
				if (param.getPosWrite() - iReadIndex < packet_length+4) {
					return ParserState.ParserStateNone;
				}
				// Commits the consumed bytes before dispatching, so a packet whose TLV walk fails
				// is still skipped, not parsed again.
				param.setNewPosRead(iReadIndex + packet_length + 4);
				// Body bytes after the first 8; e.g. packet_header_len 24 gives DTLen 16, which
				// holds two TLVs with 4-byte values.
				DTLen = packet_length-4;

				// A remainder of 4 bytes or fewer is ignored; each pass handles one TLV.
				while (DTLen > 4) {
					// TLVs start 8 bytes past iReadIndex; as iReadIndex grows by 4 + tlv_len each
					// pass, this points at the next TLV header, whose value begins 4 bytes later.
					int mRealBodyStartPos = iReadIndex + 8;
					TLV_HEADER tlv_header = null;
					try {
						tlv_header = TLV_HEADER.deserialize(data_Buf,mRealBodyStartPos);							
					} catch (IOException e1) {			
						return ParserState.ParserStateErr;
					}
					switch (tlv_header.tlv_type) {
					case 39:
					case 40:					
						Log.e("VERSION_INFO", String.valueOf(tlv_header.tlv_type));
						OnVersionInfoResponse(data_Buf, mRealBodyStartPos+4);	
						break;
					case 42:					
						OnLoginResponse(data_Buf, mRealBodyStartPos+4);			
						break;
					case 52:	
						onPTZResponse(data_Buf,mRealBodyStartPos+4);
						break;
					case EyeStreamClient.TLV_T_CONFIG_RESPONSE:
						ConfiResponse(data_Buf, mRealBodyStartPos+4);
						break;
					case 65:		
						Log.e("切换通道", "应答");
						OnChannelDataResponse(data_Buf, mRealBodyStartPos+4);
						break;
					case 70:				
						OnDVSInforRequest(data_Buf, mRealBodyStartPos+4);
						break;
					case EyeStreamClient.TLV_T_SEARCH_FILE_RESPONSE:
						SearchRecordResponse(data_Buf, mRealBodyStartPos+4);
						break;
					case EyeStreamClient.TLV_T_FILE_INFO:
						GetRecordFileInfo(data_Buf, mRealBodyStartPos+4);
						break;
					case 98:
						OnAudioData(data_Buf, mRealBodyStartPos+4,tlv_header.tlv_len);
						break;
					case 99:	
						OnVideoFrameInfo(data_Buf, mRealBodyStartPos+4);
						break;
					case 100:	
					case 104:
					case 116:
						OnVideoIFrameData(data_Buf, mRealBodyStartPos+4,tlv_header.tlv_len);
						break;
					case 101:
					case 112:
					case 118:
						OnVideoPFrameData(data_Buf, mRealBodyStartPos+4,tlv_header.tlv_len);
						break;
					case 102:		
						OnvideoFrameInfoEx(data_Buf, mRealBodyStartPos+4);					
						break;
					case 199:
					case 200:
					case 201:
					case 203:					
						OnStreamFormatInfo(data_Buf, mRealBodyStartPos+4);	
						break;
					case 332:
						TalkResponse(data_Buf, mRealBodyStartPos+4);
						break;
					default:
						break;
					}
					// 下一个TLV：4字节TLV头 + 数据
					DTLen -= (4 + tlv_header.tlv_len);
					iReadIndex += tlv_header.tlv_len + 4;
				}
				// Checked only after all TLVs are dispatched, so a stop during dispatch still
				// reports Err even though the read position already moved.
				if (isStop()) {
					return ParserState.ParserStateErr;				
				}
			} catch (IOException e1) {
				return ParserState.ParserStateErr;
			}	
			return ParserState.ParserStateSuc;
		}
		return ParserState.ParserStateNone;
	}

	/**
	 * Same walk as parseXSA, but the packet starts with an OwspPacketHeader at the read position
	 * and no p2p header.
	 */
	public ParserState parse(EyeParseParam param) {

		// Delegates before any check; parseXSA does its own null and stop checks.
		if(isxsa){
			return parseXSA(param);
		}
		if(null == param){
			return ParserState.ParserStateNone;	
		}

		byte[] data_Buf = param.getBuffer();
		int iReadBeforeIndex = param.getPosRead();
		int iReadIndex = iReadBeforeIndex;
		param.setNewPosRead(iReadIndex);

		if(null == mCallBack){
			return ParserState.ParserStateNone;
		}
		if(isStop()){
			return ParserState.ParserStateErr;
		}

		if(iReadIndex >= param.getPosWrite()){
			return ParserState.ParserStateNone;
		}		


		if( param.getPosWrite() - iReadIndex >= 8){

			int packet_length;
			int DTLen = -4;
			try {
				// The header's packet_length counts the bytes after its first 4, so the whole
				// packet spans packet_length + 4 bytes.
				OwspPacketHeader header = OwspPacketHeader.deserialize(data_Buf, iReadIndex);
				packet_length = header.packet_length;	
				if(packet_length < 0 || packet_length > 500000) {
					mCallBack.ErronData();
					return ParserState.ParserStateErrDate;

				}
				// E.g. read 0, write 20, packet_length 20: 20 < 24, so wait for the last 4 bytes
				// and return None.
				if (param.getPosWrite() - iReadIndex < packet_length+4) {
					return ParserState.ParserStateNone;
				}
				// Commits the whole packet as consumed before the TLV loop; a failure in a handler
				// does not roll this back.
				param.setNewPosRead(iReadIndex + packet_length + 4);
				DTLen = packet_length-4;

				// E.g. packet_length 20 gives DTLen 16: the first TLV at +8 with length 4 leaves
				// 8, the next at +16 with length 4 leaves 0, and the loop ends exactly at +24.
				while (DTLen > 4) {
					int mRealBodyStartPos = iReadIndex + 8;
					TLV_HEADER tlv_header = null;
					try {
						tlv_header = TLV_HEADER.deserialize(data_Buf,mRealBodyStartPos);							
					} catch (IOException e1) {			
						return ParserState.ParserStateErr;
					}
					switch (tlv_header.tlv_type) {
					case 39:
					case 40:					
						Log.e("VERSION_INFO", String.valueOf(tlv_header.tlv_type));
						OnVersionInfoResponse(data_Buf, mRealBodyStartPos+4);	
						break;
					case 42:					
						OnLoginResponse(data_Buf, mRealBodyStartPos+4);			
						break;
					case 52:	
						onPTZResponse(data_Buf,mRealBodyStartPos+4);
						break;
					case EyeStreamClient.TLV_T_CONFIG_RESPONSE:
						ConfiResponse(data_Buf, mRealBodyStartPos+4);
						break;
					case 65:		
						Log.e("切换通道", "应答");
						OnChannelDataResponse(data_Buf, mRealBodyStartPos+4);
						break;
					case 70:				
						OnDVSInforRequest(data_Buf, mRealBodyStartPos+4);
						break;
					case EyeStreamClient.TLV_T_SEARCH_FILE_RESPONSE:
						SearchRecordResponse(data_Buf, mRealBodyStartPos+4);
						break;
					case EyeStreamClient.TLV_T_FILE_INFO:
						GetRecordFileInfo(data_Buf, mRealBodyStartPos+4);
						break;
					case 98:
						OnAudioData(data_Buf, mRealBodyStartPos+4,tlv_header.tlv_len);
						break;
					case 99:	
						OnVideoFrameInfo(data_Buf, mRealBodyStartPos+4);	
						break;
					case 100:
					case 104:
					case 116:
						OnVideoIFrameData(data_Buf, mRealBodyStartPos+4,tlv_header.tlv_len);
						break;
					case 101:
					case 112:
					case 118:
						OnVideoPFrameData(data_Buf, mRealBodyStartPos+4,tlv_header.tlv_len);
						break;
					case 102:		
						OnvideoFrameInfoEx(data_Buf, mRealBodyStartPos+4);					
						break;
					case 199:
					case 200:
					case 201:
					case 203:					
						OnStreamFormatInfo(data_Buf, mRealBodyStartPos+4);	
						break;
					case 332:
						TalkResponse(data_Buf, mRealBodyStartPos+4);
						break;
					default:
						break;
					}
					// 下一个TLV：4字节TLV头 + 数据
					DTLen -= (4 + tlv_header.tlv_len);
					iReadIndex += tlv_header.tlv_len + 4;
				}
				if (isStop()) {
					return ParserState.ParserStateErr;				
				}
			} catch (IOException e1) {
				return ParserState.ParserStateErr;
			}	
			return ParserState.ParserStateSuc;
		}
		return ParserState.ParserStateNone;
	}
	/**
	 * Listener for all results; set once in the constructor.
	 */
	private EyeProtocolParserCallBack mCallBack = null;
	private boolean mStoped = false;
	/**
	 * Stored by setMaxParseChunk; nothing shown here reads it.
	 */
	private int mParseMaxChunk = 99;
	/**
	 * Chooses between parse's two layouts.
	 */
	private boolean isxsa = false;


	private void OnVersionInfoResponse(byte[] data_Buf, int iReadBeforeIndex)
	{
		if(null != mCallBack) {
			mCallBack.OnVersionInfoResponse(data_Buf, iReadBeforeIndex);
		}
	}
	/**
	 * A result of exactly 1 is success; any other value reports failure.
	 */
	private void OnLoginResponse(byte[] data_Buf, int iReadBeforeIndex)
	{
		TLV_V_LoginResponse loginRespond=null;
		try {
			loginRespond = TLV_V_LoginResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("loginRespond.result:"+loginRespond.result );
		boolean isSuccess = loginRespond.result == 1;
		mCallBack.OnLoginResponse(isSuccess);
	}



	private void OnDVSInforRequest(byte[] data_Buf, int iReadBeforeIndex)
	{
		TLV_V_DeviceInfo dvsinfo=null;
		try {
			dvsinfo = TLV_V_DeviceInfo.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCallBack.OnDVSInforRequest(dvsinfo.channleNumber, dvsinfo.companyIdentity, dvsinfo.equipmentIdentity, dvsinfo.equipmentName);
	}
	/**
	 * Passes result == 1 as success, with the channel index the device returned.
	 */
	private void OnChannelDataResponse( byte[] data_Buf, int iReadBeforeIndex)
	{
		TLV_V_ChannelResponse channel_res=null;
		try {
			channel_res = TLV_V_ChannelResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		boolean isSuccess = channel_res.result == 1;
		byte channel=	channel_res.currentChannel;
		mCallBack.OnChannelDataResponse(isSuccess, channel);

	}

	/**
	 * Forwards only the frame info's time field.
	 */
	private void OnVideoFrameInfo( byte[] data_Buf, int iReadBeforeIndex) throws IOException
	{
		TLV_V_VideoFrameInfo stream_format=null;
		try {
			stream_format = TLV_V_VideoFrameInfo.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCallBack.OnVideoFrameInfo(stream_format.time);
	}


	private boolean isBigFrame = false;
	private byte[] bigFrameBuffer;
	private EyeFrameData.FrameType bigFrameType;
	private int bigFrameIndex;
	private int bigFrameSize;
	/**
	 * Grows to the required size, at most doubling and never past bigFrameSize; e.g. size 5000
	 * with 1000-byte chunks grows 0→1000→2000→4000→5000. A required size above bigFrameSize is not
	 * grown, so the copy that follows throws.
	 */
	private void ensureBigFrameCapacity(int required) {
		if (required > bigFrameBuffer.length && required <= bigFrameSize) {
			int newLength = Math.max(required, Math.min(bigFrameSize, bigFrameBuffer.length * 2));
			bigFrameBuffer = Arrays.copyOf(bigFrameBuffer, newLength);
		}
	}
	/**
	 * Starts a big frame of dataSize bytes with an empty buffer, dropping any frame still being
	 * joined; a negative size cancels joining, so later chunks go to the plain frame callbacks.
	 */
	private void OnvideoFrameInfoEx( byte[] data_Buf, int iReadBeforeIndex) throws IOException
	{
		try {
			TLV_V_VideoFrameInfoEx stream_format = TLV_V_VideoFrameInfoEx.deserialize(data_Buf, iReadBeforeIndex);
			Log.e("","整个大帧长度:"+stream_format.dataSize);
			if (stream_format.dataSize < 0) {
				isBigFrame = false;
				bigFrameIndex = 0;
				return;
			}
			bigFrameSize = stream_format.dataSize;
			bigFrameBuffer = new byte[0];
			isBigFrame = true;
			bigFrameIndex = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * While a big frame is open, appends this chunk; otherwise forwards it as a plain P frame.
	 */
	private void OnVideoPFrameData( byte[] data_Buf, int iReadBeforeIndex, int iFrameLen)
	{	

		if(isBigFrame) {
			if (bigFrameIndex == 0) {
				bigFrameType = EyeFrameData.FrameType.FrameP;
			}
			try {
				ensureBigFrameCapacity(bigFrameIndex + iFrameLen);
				System.arraycopy(data_Buf, iReadBeforeIndex, bigFrameBuffer, bigFrameIndex, iFrameLen);
				bigFrameIndex += iFrameLen;
				Log.e("","当前小帧长度:"+iFrameLen+"—小帧拼接总长度"+bigFrameIndex);
				// Delivers once the joined bytes reach the announced size, then returns to plain
				// frame delivery.
				if (bigFrameIndex >= bigFrameSize) {
					isBigFrame = false;
					bigFrameIndex = 0;
					mCallBack.OnVideoBigFrame(bigFrameBuffer,bigFrameType);
				}		
			} catch (Exception e) {
				e.printStackTrace();
				isBigFrame = false;
				bigFrameIndex = 0;
				mCallBack.OnVideoBigFrame(bigFrameBuffer,bigFrameType);

			}
		}else{
			mCallBack.OnVideoPFrameData(data_Buf, iReadBeforeIndex, iFrameLen);
			
		}
	}
	/**
	 * Same joining as OnVideoPFrameData; the frame type comes from whichever handler gets the
	 * first chunk.
	 */
	private void OnVideoIFrameData( byte[] data_Buf, int iReadBeforeIndex, int iFrameLen)
	{
		if(isBigFrame) {
			if (bigFrameIndex == 0) {
				bigFrameType = EyeFrameData.FrameType.FrameI;
			}
			try {
				ensureBigFrameCapacity(bigFrameIndex + iFrameLen);
				System.arraycopy(data_Buf, iReadBeforeIndex, bigFrameBuffer, bigFrameIndex, iFrameLen);
				bigFrameIndex += iFrameLen;
				Log.e("","当前小帧长度:"+iFrameLen+"—小帧拼接总长度"+bigFrameIndex);
				if (bigFrameIndex >= bigFrameSize) {
					isBigFrame = false;
					bigFrameIndex = 0;
					mCallBack.OnVideoBigFrame(bigFrameBuffer,bigFrameType);
				}
			} catch (Exception e) {
				e.printStackTrace();
				isBigFrame = false;
				bigFrameIndex = 0;
				mCallBack.OnVideoBigFrame(bigFrameBuffer,bigFrameType);

			}

		}else{
			mCallBack.OnVideoIFrameData(data_Buf, iReadBeforeIndex, iFrameLen);
		}

	}


	/**
	 * Wraps the decoded record in StreamDataFormat before calling the listener.
	 */
	private void OnStreamFormatInfo(byte[] data_Buf, int iReadBeforeIndex)
	{
		TLV_V_StreamDataFormat stream_format=null;
		try {
			stream_format = TLV_V_StreamDataFormat.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		StreamDataFormat format = new StreamDataFormat(stream_format);

		mCallBack.OnStreamFormatInfo(format);			
	}
	/**
	 * Forwards audio as an offset and length into the shared buffer, with no decoding.
	 */
	public void OnAudioData(byte[] data_Buf, int iReadBeforeIndex, int iFrameLen) 
	{
		mCallBack.OnAudioData(data_Buf, iReadBeforeIndex, iFrameLen);
	}
	public void OnAudioInfo( byte[] data_Buf, int iReadBeforeIndex, int iFrameLen) throws IOException{
		try {
			TLV_V_AudioInfo.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Logs and reports success only when result equals 1.
	 */
	public void ConfiResponse(byte[] data_Buf,int iReadBeforeIndex){
		TLV_V_ConfigResponse channel_res=null;
		try {
			channel_res = TLV_V_ConfigResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		short result = channel_res.result;
		if(result==1){
			Log.e("ConfigResponse", "success");
		}else{
			Log.e("ConfigResponse", "Fail");
		}
		mCallBack.OnConfigResponse(result == 1);

	}
	public void TalkResponse(byte[] data_Buf,  int iReadBeforeIndex){
		mCallBack.TalkResponse(data_Buf, iReadBeforeIndex);
	}

	/**
	 * Forwards result and count unchanged; the count file-info records are dispatched one by one
	 * to GetRecordFileInfo.
	 */
	public void SearchRecordResponse(byte[] data_Buf,int iReadBeforeIndex){
		TLV_V_SearchFileResponse channel_res=null;
		try {
			channel_res = TLV_V_SearchFileResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte result = channel_res.result;
		byte count = channel_res.count;
		mCallBack.OnSearchRecordResponse(result, count);
	}
	/**
	 * Passes the decoded record object itself to the listener.
	 */
	public void GetRecordFileInfo(byte[] data_Buf,int iReadBeforeIndex){
		TLV_V_FileInfo channel_res=null;
		try {
			channel_res = TLV_V_FileInfo.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCallBack.OnRecordFileInfo(channel_res);
	}


	/**
	 * Only logs the play-record result; the listener is not told.
	 */
	public void PlayRecordResponse(byte[] data_Buf,int iReadBeforeIndex){
		TLV_V_PlayRecordResponse channel_res=null;
		try {
			channel_res = TLV_V_PlayRecordResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte result = channel_res.result;
		Log.e("playRecode", result+"");
	}
	public void SwitchGroupChannelResponse(byte[] data_Buf,int iReadBeforeIndex){
		TLV_V_SwitchChannelGroupResponse channel_res=null;
		try {
			channel_res = TLV_V_SwitchChannelGroupResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		short result = channel_res.result;
		int currentChannelMask=channel_res.currentChannelMask;
		int reserve=channel_res.reserve;
	}
	public void ChannelVideoResponse(byte[] data_Buf,int iReadBeforeIndex){
		TLV_V_ChannelVideoResponse channel_res=null;
		try {
			channel_res = TLV_V_ChannelVideoResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		short result = channel_res.result;
		int currentChannelMask=channel_res.currentChannelMask;
		int reserve=channel_res.reserve;
	}
	public void StreamDataRespons(byte[] data_Buf,int iReadBeforeIndex){
		TLV_V_StreamDataResponse channel_res=null;
		try {
			channel_res = TLV_V_StreamDataResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		short result = channel_res.result;
		short reserve=channel_res.reserve;
	}
	public void StopStreamDataRespons(byte[] data_Buf,int iReadBeforeIndex){
		TLV_V_StopStreamDataResponse channel_res=null;
		try {
			channel_res = TLV_V_StopStreamDataResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		short result = channel_res.result;
		short reserve=channel_res.reserve;
	}

	/**
	 * Logs PTZ success when result is 1; the listener is not told.
	 */
	public void onPTZResponse( byte[] data_Buf, int iReadBeforeIndex) {
		TLV_V_PTZControlResponse channel_res=null;
		try {
			channel_res = TLV_V_PTZControlResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		short result = channel_res.result;
		if(result==1){
			Log.e("", "PTZ success");
		}else{
			Log.e("", "PTZ Fail");
		}

	}

	/**
	 * Selects a decoder by the type number given and prints the decoded fields; nothing is
	 * forwarded to the listener, and other type values are ignored.
	 */
	public void configGetRsponse(byte[] data_Buf, int iReadBeforeIndex,int type){
		switch (type) {
		case 420:
		case 422:
			try {
				TLV_V_SystemResponse channel_res=null;
				channel_res = TLV_V_SystemResponse.deserialize(data_Buf, iReadBeforeIndex);
				System.out.println("deviceId6"+channel_res.deviceId+"deviceName"+ new String(channel_res.deviceName)+"hdOverwrite"+channel_res.hdOverwrite+"hdOverwrite"+channel_res.hdOverwrite+"videoFormat"+channel_res.videoFormat+"language"+channel_res.language+"dateFormat"+channel_res.dateFormat+"timeFormat"+channel_res.timeFormat);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 418:
			try {
				TLV_V_NetworkResponse channel_res=null;
				channel_res = TLV_V_NetworkResponse.deserialize(data_Buf, iReadBeforeIndex);
				System.out.println("deviceId5"+channel_res.deviceId+"hostIP"+new String(channel_res.hostIP)+
						"hostName"+new String(channel_res.hostName)+"gateway"+new String(channel_res.gateway)+
						"dnsServer"+new String(channel_res.dnsServer)+"dnsServer2"+new String(channel_res.dnsServer2)+
						"subnetMask"+new String(channel_res.subnetMask)+
						"tcpPort"+channel_res.tcpPort+"udpPort"+channel_res.udpPort+"httpPort"+channel_res.httpPort+"mobilePort"+channel_res.mobilePort
						+"mac"+new String(channel_res.mac)+"bitrate5"+channel_res.bitrate+"IPMode"+channel_res.IPMode);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 404:
		case 406:
		case 408:
		case 410:
		case 412:
			try {
				TLV_V_RecordResponse channel_res2=null;
				channel_res2 = TLV_V_RecordResponse.deserialize(data_Buf, iReadBeforeIndex);
				System.out.println("deviceId2"+channel_res2.deviceId+"fps"+channel_res2.fps+"quality"+channel_res2.quality+"audio"+channel_res2.audio+
						"schedule"+channel_res2.schedule+"mode"+channel_res2.mode+"resolution"+channel_res2.resolution+"bitrate"+channel_res2.bitrate);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 416:
			try {
				TLV_V_AudioEncodeResponse channel_res=null;
				channel_res = TLV_V_AudioEncodeResponse.deserialize(data_Buf, iReadBeforeIndex);
				System.out.println("deviceId4"+channel_res.deviceId+"channel4"+channel_res.channel+"samplesPerSecond"+channel_res.samplesPerSecond+"audiobitrate"+
						channel_res.audiobitrate+"waveFormat"+channel_res.waveFormat+
						"channelNumber"+channel_res.channelNumber+"blockAlign"+channel_res.blockAlign+"bitsPerSample"+channel_res.bitsPerSample
						+"frameInterval4"+channel_res.frameInterval+"audioreserve"+channel_res.audioreserve);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 414:
			try {
				TLV_V_VideoEncodeResponse channel_res3=null;
				channel_res3 = TLV_V_VideoEncodeResponse.deserialize(data_Buf, iReadBeforeIndex);
				System.out.println("deviceId3"+channel_res3.deviceId+"channel3"+channel_res3.channel
						+"codec"+channel_res3.codec+"bitrate3"+channel_res3.bitrate+"width"+channel_res3.width+"height"+channel_res3.height
						+"framerate"+channel_res3.framerate+"colorDepth"+channel_res3.colorDepth+"frameInterval"+channel_res3.frameInterval+"videoreserve"+channel_res3.videoreserve);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 402:
			try {
				TLV_V_CameraColorResponse channel_res=null;
				channel_res = TLV_V_CameraColorResponse.deserialize(data_Buf, iReadBeforeIndex);
				System.out.println("deviceId"+channel_res.deviceId+"channel"+channel_res.channel+"contrast"+channel_res.contrast+"brightness"+channel_res.brightness+"hue"+
						channel_res.hue+"saturation"+channel_res.saturation+"sharpness"+channel_res.sharpness+"reserve"+channel_res.reserve);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	private void onAlarmControlResponse( byte[] data_Buf, int iReadBeforeIndex) {
		TLV_V_AlarmControlResponse channel_res=null;
		try {
			channel_res = TLV_V_AlarmControlResponse.deserialize(data_Buf, iReadBeforeIndex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		short result = channel_res.result;
		short reserve=channel_res.reserve;
	}
}
