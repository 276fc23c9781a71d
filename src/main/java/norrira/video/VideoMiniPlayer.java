/*
 * Shows video decoded by native code inside an Android View, and also plays and captures two-way
 * audio. play() reads the URL scheme, stores the connection details and starts worker threads. The
 * receiving threads gather packets and, for H.264 streams, split them into NAL units with
 * MergeBuffer. They then call a native decoder that writes RGB_565 pixels into mPixel or a native
 * buffer, and postInvalidate() makes onDraw copy those pixels into mVideoBitmap and draw it
 * centered. The threads share the isQuit stop flag and report through IPlayerEventHandler, and
 * init() must run before play() because it creates the audio objects, pixel buffer and bitmap they
 * use.
 */
package norrira.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import norrira.meeting.MeetingClient;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOTC;
import com.tutk.IOTC.IOTCAPIs;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class VideoMiniPlayer extends View implements MiniPlayerInterface{
	/**
	 * Loads the three native libraries when the class is first loaded, so the native methods
	 * declared further down can bind to them. If a library is missing, class loading fails with
	 * UnsatisfiedLinkError before any instance exists.
	 */
	static
	{
			System.loadLibrary("codec");
			System.loadLibrary("rtmp");
			System.loadLibrary("cellcomvideo");

	}
	
	
	
	private String TAG="VideoMiniPlayer";
    private String mURL, mCurrentUrl;
    private int mPort;
    private String mIp;
    private String mUser;
    private String mPassword;
    /**
     * Chooses the decode path inside the worker threads: TYPE_PRIVATE, TYPE_MJPEG or TYPE_RTMP.
     * play() sets it from the URL scheme or the file name.
     */
    private int mPlayType=0;
    /**
     * View size taken from onMeasure and used only to center the drawn frame.
     */
    private int mWidth, mHeight;
    /**
     * Display size requested through setVideoSize. When it differs from the fixed decode size,
     * onDraw draws a scaled copy instead of the decode bitmap.
     */
    private int mVideoWidth, mVideoHeight;
    /**
     * Shared stop signal that the worker loops poll. play() clears it, while stopVideo(), decoder
     * failures and broken connections set it.
     */
    private boolean isQuit=false;
    private String mProtocol;
    private String destination;
    /**
     * Size of the decode buffer and bitmap. It starts at the 1280x720 maximum and is replaced by
     * the size the decoder reports, in setActualVideoSize.
     */
    private int mFixedVideoWidth = MAX_WIDTH;
    private int mFixedVideoHeight = MAX_HEIGHT;
    /**
     * ByteBuffer that onDraw copies into the bitmap. It wraps mPixel for Java-heap players; for
     * PLAYER_FFMPEG it is a native allocation, so native code can write frames into it directly.
     */
    private ByteBuffer mBuffer;
    /**
     * One-element out-parameters that the native decoders fill with the size of the decoded frame.
     */
    private int[] mActualVideoWidth = new int[1];
    private int[] mActualVideoHeight = new int[1];
    /**
     * Decoder output for players other than PLAYER_FFMPEG, at two bytes per pixel to match
     * RGB_565. At 1280x720 that is 1,843,200 bytes.
     */
    private byte[] mPixel;
    private Bitmap mVideoBitmap;

    /**
     * Rolling window of the last four bytes MergeBuffer copied; it equals 1 exactly when those
     * bytes were 00 00 00 01. The start value is not 1, so no start code is found before real
     * bytes arrive. It is an instance field, shared by whichever assembling thread is running.
     */
    private int mTrans = 0x0F0F0F0F;

    private Context mContext;
    
    private IPlayerEventHandler mPlayerEventHandler = null;
    
    
    /**
     * Takes the full size offered by both measure specs, whatever their mode, and keeps it for
     * centering in onDraw.
     */
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}  

    /**
     * Creates a streaming mono AudioTrack for playback and a mono microphone AudioRecord at the
     * given rate and encoding, each with the platform's minimum buffer size. Any earlier instances
     * are released first, so init() can run again. m_in_bytes matches the record buffer, so one
     * read never overruns it. PKG_SIZE sets the chunk size SendRecordThread works in.
     */
    private void _init(Context context, int audioRate, int bit, int pkgsize) {
        mPackageName = context.getPackageName();        
        m_out_buf_size = android.media.AudioTrack.getMinBufferSize(audioRate,
        		AudioFormat.CHANNEL_OUT_MONO,
        		bit);

        if (mAudioTrack != null)
        	mAudioTrack.release();
        if (mAudioRecord != null)
        	mAudioRecord.release();
        mAudioTrack = new android.media.AudioTrack(
    	    	    AudioManager.STREAM_MUSIC
    	    		, audioRate
    	    		, AudioFormat.CHANNEL_OUT_MONO
    	    		, bit
    	    		, m_out_buf_size           
    	    		, AudioTrack.MODE_STREAM);
        
        m_in_buf_size = android.media.AudioRecord.getMinBufferSize(audioRate,
                AudioFormat.CHANNEL_IN_MONO, bit);
        mAudioRecord = new android.media.AudioRecord(MediaRecorder.AudioSource.MIC, audioRate,
        		AudioFormat.CHANNEL_IN_MONO, bit, m_in_buf_size);
        m_in_bytes = new byte[m_in_buf_size];
        PKG_SIZE=pkgsize;
    }
    
    /**
     * Sums each channel over every pixel and divides by the pixel count, returning {alpha, red,
     * green, blue}. The int sums cannot overflow at the maximum size: 1280x720 pixels at 255 give
     * 235,008,000, which is below the int limit.
     */
    int[] averageARGB(Bitmap pic)  
    {  
        int B=0,G = 0, R = 0,A=0;  
        int width = pic.getWidth();  
        int height = pic.getHeight();  
        int size = width * height;  
        for (int i = 0; i < width; i++)  
        {  
            for (int j = 0; j < height; j++)  
            {  
                int pixtel = pic.getPixel(i, j);  
                A += Color.alpha(pixtel);  
                R += Color.red(pixtel);  
                G += Color.green(pixtel);  
                B += Color.blue(pixtel);  
            }  
        }  
        
        A/=size;  
        R/=size;  
        G/=size;  
        B/=size;  
        int[] ret= {A,R,G,B};
        return ret;  
     }
    /**
     * Counts the pixels in the 48x48 block near the bottom-right corner of pic1 (coordinates from
     * size-50 to size-3) that are non-zero and equal to the pixel two rows below. More than 1500
     * matches out of 2304 returns true. A bitmap under 50 pixels on either side gives negative
     * coordinates, and getPixel then throws.
     */
    boolean isWater(Bitmap pic1,Bitmap pic2)
    {
    	boolean isWater=false;
    	int cnt=0;
    	int width=pic1.getWidth();
    	int height=pic1.getHeight();
    	// With no stream marked as playing, no frame is ever flagged.
    	if(!mIsPlaying)
    		return false;
    	int size=width*height;
    	for(int w=width-50;w<width-2;w++)
    	{
    		for(int h=height-50;h<height-2;h++)
    		{
    			int c1=pic1.getPixel(w,h);
    			int c2=pic1.getPixel(w,h+2);
    			
    			if(c1==c2&&c1!=0&&c2!=0)
    				cnt++;
    		}
    	}
    	if(cnt>1500)
    		isWater=true;
    	return isWater;
    }  
    /**
     * Draws the newest decoded frame. The buffer is rewound because copyPixelsFromBuffer reads
     * from the current position and advances it. With isSpecial set, a frame is not drawn if its
     * average red, green and blue all lie in 120..134 or isWater flags it; the last accepted frame
     * in oldBitmap is drawn instead. Exceptions are printed rather than allowed out of the draw
     * pass.
     */
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try{
		if (mVideoBitmap != null && mBuffer != null){
			
			int x0;
			int y0;
			int[] color;
			// The scaled copy from the previous frame is recycled before a new one is made. This
			// is skipped under isSpecial, because oldBitmap may still point at it.
			if(resizeBmp!=null&&!isSpecial)
			{
				resizeBmp.recycle();
				resizeBmp=null;
			}
			
			mBuffer.rewind();
			mVideoBitmap.copyPixelsFromBuffer(mBuffer);
			
		   // Centering example: in a 1080-pixel-wide view, a 1280-pixel bitmap gets x0 =
		   // (1080-1280)/2 = -100, so 100 pixels are cut from each side.
		   if (mVideoWidth == mFixedVideoWidth && mVideoHeight == mFixedVideoHeight){
			   
              x0=(mWidth-mVideoBitmap.getWidth())/2;
              y0=(mHeight-mVideoBitmap.getHeight())/2;
               
              if(isSpecial)
              {
            	  color=averageARGB(mVideoBitmap);
            	  if((!(color[1]>=120&&color[1]<=134&&color[2]>=120&&color[2]<=134&&color[3]>=120&&color[3]<=134))&&!isWater(mVideoBitmap,oldBitmap))
            	  {        		 
            		    	  
            		 canvas.drawBitmap(mVideoBitmap, x0, y0, null );
            		 // oldBitmap holds a reference to mVideoBitmap, not a copy, so the next
            		 // copyPixelsFromBuffer also changes what oldBitmap shows.
            		 oldBitmap=mVideoBitmap;
            	  }
            	  else if(oldBitmap!=null) 
            		  canvas.drawBitmap(oldBitmap, x0, y0, null );
            	  
            	  
              }
              else
            	  canvas.drawBitmap(mVideoBitmap, x0, y0, null );
              
		   }  else {
				   // Scaled path: a new bitmap is built for every frame from mScaleMatrix and
				   // centered by its own size.
				   resizeBmp=scaleVideo();
					x0=(mWidth-resizeBmp.getWidth())/2;
		            y0=(mHeight-resizeBmp.getHeight())/2;
		               
		            if(isSpecial)
		            {
		            	  color=averageARGB(mVideoBitmap);
		            	  if((!(color[1]>=120&&color[1]<=134&&color[2]>=120&&color[2]<=134&&color[3]>=120&&color[3]<=134))&&!isWater(mVideoBitmap,oldBitmap))
		            	  {        		 
		            		  canvas.drawBitmap(resizeBmp, x0, y0, null );
		            		  oldBitmap=resizeBmp;
		            	  }
		            	  else if(oldBitmap!=null) 
		            		  canvas.drawBitmap(oldBitmap, x0, y0, null );
		            	  
		            	  
		              }
		              else
		            	  canvas.drawBitmap(resizeBmp, x0, y0, null );
				}
		} 
		} catch (Exception e){
	  		 e.printStackTrace();
	  	 }
			
	}

	/**
	 * Ratio from the fixed decode size to the requested display size, rebuilt by setVideoSize
	 * whenever either size changes.
	 */
	Matrix mScaleMatrix=null;
    /**
     * Returns a new, filtered bitmap of the whole decode bitmap transformed by mScaleMatrix. For
     * example, a 0.5 scale in both directions turns 1280x720 into 640x360.
     */
    private Bitmap scaleVideo(){ 

    	
    	return Bitmap.createBitmap(mVideoBitmap, 0, 0,mVideoBitmap.getWidth(), mVideoBitmap.getHeight(),mScaleMatrix, true);
	}
    
   // Copies bytes into the NAL buffer until a 00 00 00 01 start code has been seen
   private int MergeBuffer(byte[] NalBuf, int NalBufUsed, byte[] SockBuf, int SockBufUsed, int SockRemain){
	   	
	   int i=0;
	   byte Temp;
	   int limit = Math.min(SockRemain, NalBuf.length - NalBufUsed);
	   limit = Math.min(limit, SockBuf.length - SockBufUsed);
	 
	   for (i = 0; i < limit; i++){
		   Temp = SockBuf[i + SockBufUsed];
		   NalBuf[i + NalBufUsed] = Temp;
		   // Bytes are sign-extended before the OR, so a byte such as 0x80 fills the upper bits
		   // with ones. Four more shifts push those bits out, so after 00 00 00 01 the window is
		   // exactly 1 whatever came before.
		   mTrans <<= 8;
		   mTrans |= Temp;
		   if (mTrans == 1){
		    	// Counts the byte that completed the start code before leaving the loop.
		    	i++;
		    	break;
		   }
	   }
	   return i;
   }
   
   /**
    * Called with the frame size the decoder reports. The handler hears every reported size,
    * including rejected ones. Non-positive sizes, sizes whose two-byte-per-pixel buffer would pass
    * Integer.MAX_VALUE, and the current size all leave everything unchanged. Any other size
    * replaces the pixel buffer and the RGB_565 bitmap, rebuilds the scale matrix against the new
    * fixed size and resets the native decoder.
    */
   private void setActualVideoSize(int aWidth, int aHeight){
	   eventFixedSize(aWidth, aHeight);

	   // The product is computed as a long so it cannot wrap. For example, 40000x30000x2 = 2.4e9
	   // is above the int range and is rejected.
	   if (aWidth <= 0 || aHeight <= 0 || (long) aWidth * aHeight * 2 > Integer.MAX_VALUE){
		   return;
	   }

	   if (aWidth == mFixedVideoWidth && aHeight == mFixedVideoHeight){
		   return;
	   }
	   
	   mFixedVideoWidth = aWidth;
	   mFixedVideoHeight = aHeight;

	   mPixel = null;

		try{
			// Type 2 is PLAYER_FFMPEG: its frames go into a native buffer, which is freed before a
			// replacement is allocated. Other player types use a Java array wrapped as a
			// ByteBuffer.
			if(mPlayerType != 2){
				mBuffer=null;
				mPixel =null;
				mPixel = new byte[mFixedVideoWidth * mFixedVideoHeight * 2];
				for(int i = 0; i < mPixel.length; i++){
					mPixel[i] = 0;
				}
				mBuffer = ByteBuffer.wrap(mPixel);
			} else {
                if (mBuffer != null){
                	this.freeNativeBuffer(mBuffer);
                	mBuffer=null;
                }
                mBuffer=this.allocNativeBuffer(mFixedVideoWidth * mFixedVideoHeight * 2);
			}								
			mVideoBitmap = null;
			mVideoBitmap = Bitmap.createBitmap(mFixedVideoWidth, mFixedVideoHeight,Bitmap.Config.RGB_565);
			
			// The requested display size is kept, but the matrix must be rebuilt because it
			// divides by the fixed size that just changed.
			setVideoSize(mVideoWidth, mVideoHeight);
			ResetDecoder(mFixedVideoWidth, mFixedVideoHeight);
		} catch (Exception e1){
			e1.printStackTrace();
		}
   }


   private AudioTrack mAudioTrack;
   /**
    * PLAYER_* values choose the player path in init(), play() and stopVideo(). TYPE_* values tag
    * the stream format in mPlayType.
    */
   public static final int PLAYER_PRIVATE=1;
   public static final int PLAYER_FFMPEG=2;
   private static final int TYPE_RTSP=0;
   private static final int TYPE_PRIVATE=1;
   private static final int TYPE_MJPEG=2;
   private static final int TYPE_RTMP=3;
   /**
    * Running flags that stopVideo polls for up to one second: mPrivateIsRunning is set by
    * PrivateThread, AVAPIVideoThread and ConfVideoThread, and mRTSPIsRunning is set by RTSPThread.
    */
   private boolean mPrivateIsRunning=false;
   private boolean mRTSPIsRunning=false;
   /**
    * Keeps the audio receive loops running; cancelAudio and a broken PrivateThread connection
    * clear it.
    */
   private boolean mAudioIsPlaying=false;
   private boolean mAudioIsRecording=false;
   private boolean mVideoIsRecording=false;
   private boolean mPlayFileIsRunning=false;   
   private String mFileName=null;  
   private boolean mIsPause=false;
   /**
    * Set by the playing threads when they start and cleared when they end. play() refuses with
    * ERROR_PLAYING while it is set, and the audio and talk-back calls require it.
    */
   private boolean mIsPlaying=false;
   private String mPackageName;
   private FileOutputStream mFileOutput;   
   /**
    * PLAYER_FFMPEG routes play() to PlayerThread and stopVideo() to the native Stop().
    */
   private int mPlayerType = PLAYER_PRIVATE;
   public static final int ERROR_INIT=-1;
   public static final int ERROR_PLAYING=-1000;
   private int m_in_buf_size;
   private int m_out_buf_size;
   private AudioRecord mAudioRecord=null;
   protected byte[] m_in_bytes;
   /**
    * Static, so one value is shared by every instance, and the last init() to run sets it. At the
    * default 8000 Hz, 16-bit mono, 640 bytes are 320 samples, or 40 ms.
    */
   private static int PKG_SIZE=640;
   private static final int MAX_HEIGHT = 720;
   private static final int MAX_WIDTH = 1280;
   /**
    * AV channel index. A negative value means there is no channel, so an avapi play() connects by
    * itself; a value of zero or more is reused as given.
    */
   private int mAvIndex=-1;
   private int mSpeakerIndex=-1;
   private String mUID;
   private int mSid=-1;
   /**
    * Audio codec ids passed to the native encoder and decoder. CODEC_ID_MEETING sends talk-back
    * through MeetingClient instead.
    */
   public final static int CODEC_ID_ADPCM_IMA_WS = 1;
   public final static int CODEC_ID_LINEAR_PCM = 0;
   public final static int CODEC_ID_ADPCM_G726 = 2;
   public final static int CODEC_ID_PCM_ALAW = 3;
   public final static int CODEC_ID_MEETING= 100;
   /**
    * Values stored in mVideoCodec when the first AV frame selects a decoder; getVideoCodec returns
    * them.
    */
   public final static int CODEC_H264 = 1;
   public final static int CODEC_MJPEG = 2;
   public final static int CODEC_FLV1 = 3;
   private int mAudioCodec = 0;
   /**
    * True when this player opened the AV connection and must close it. False when play() was given
    * an existing channel index.
    */
   private boolean isSelfAvApi=true;

   /**
    * Count of received AV bytes that queryFlow returns for avapi; play() and stopVideo() reset it.
    */
   private int mAVAPIFlow=0;
   private int mVideoCodec=-1;
   /**
    * Length of the frame header buffer passed with every AV receive and with speaker sends.
    */
   private static final int FRAME_INFO_SIZE = 16;

   // IO control command types sent to the camera
   private static final int IOTYPE_USER_IPCAM_START = 0x01FF;
   private static final int IOTYPE_USER_IPCAM_STOP = 0x02FF;
   private static final int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
   private static final int IOTYPE_USER_IPCAM_AUDIOSTOP = 0x0301;
   private static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 0x0328;
   private static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0350;
   private static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;
   
   /**
    * The event helpers forward to the registered handler and do nothing when none is set. They are
    * called from the worker threads or the thread tearing a connection down, not from the UI
    * thread.
    */
   private void eventPlaying()
   {
      if (null != mPlayerEventHandler) {
    	  mPlayerEventHandler.playerPlaying();
      	}
   }
   private void eventStopped()
   {
      if (null != mPlayerEventHandler) {
    	  mPlayerEventHandler.playerStopped();
      }
   }
   private void eventNetworkError()
   {
      if (null != mPlayerEventHandler) {
    	  mPlayerEventHandler.playerNetworkError();
      }
   }
   private void eventFixedSize(int w,int h)
   {
	   if(null != mPlayerEventHandler)
	   {
		   mPlayerEventHandler.playerFixedSize(w, h);
	   }
   }
  
   private void eventError(int errorcode){
	   if(null != mPlayerEventHandler){
		   mPlayerEventHandler.playerError(errorcode);
	   }
   }
   
   /**
    * Writes raw received bytes to the file opened by startRecordVideo. Only FileNotFoundException
    * becomes -1; any other IOException reaches the caller, and the receiving threads ignore it.
    */
   private int saveFile(byte[] out,int bytes)throws IOException{
	   int ret=0;
	   try {
		
		mFileOutput.write(out, 0, bytes);
	} catch (FileNotFoundException e) {		
		e.printStackTrace();
		ret=-1;
	}	  
	return ret;  
   }
   
   
   /**
    * AV receive loop for the avapi scheme. The first frame's header picks the decoder, and each
    * frame is then decoded whole into mPixel and drawn. The loop ends on isQuit, a decoder init
    * failure or a session-ending error. Cleanup stops the stream only on a connection this player
    * opened, and ends in network error and stopped events.
    */
   public class AVAPIVideoThread implements Runnable 
   {
       final static int VIDEO_BUF_SIZE = 409800;
       private boolean isInitDecoder=false;
       public void run() 
       {    
    	    // Cleared at start so a broken flag left by an earlier session does not raise a
    	    // network error for this one.
    	    isAVAPIBroken=false;
   			int[] frameNumber = new int[1];
   			int[] outBufSize = new int[1];
   			int[] outFrmSize = new int[1];
   			int[] outFrmInfoBufSize = new int[1];
   			
   			// Only the first decoded frame with a positive size resizes the buffers; later size
   			// changes are not applied in this loop.
   			boolean bFirst = true;
            mPrivateIsRunning=true;
            Log.i(TAG,"### AVAPIVideoThread() start!");
            eventPlaying();
            mIsPlaying=true;
            byte[] frameInfo = new byte[FRAME_INFO_SIZE];
            byte[] videoBuffer = new byte[VIDEO_BUF_SIZE];
            while (!isQuit)
            {
        		 	int ret = AVAPIs.avRecvFrameData2(mAvIndex, videoBuffer, VIDEO_BUF_SIZE, outBufSize, outFrmSize, frameInfo, FRAME_INFO_SIZE,
                                                      outFrmInfoBufSize, frameNumber);               		
                
        		 	byte[] b = new byte[1];
            		System.arraycopy(frameInfo, 2, b, 0, 1);
            	               		               		
            		// no frame ready yet, retry shortly
            		if (ret == -20012){
            			try {
							Thread.sleep(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
            		}
            		else if (ret == -20014){
                    	// This result is retried at once, without sleeping.
                    	continue;
            		}
            		else if (ret == -20015){
            			// The session-ending results set both flags: isQuit stops every other
            			// polling loop, and isAVAPIBroken makes the thread fire eventNetworkError
            			// after cleanup.
            			System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
						isAVAPIBroken=true;
						isQuit=true;
            			break;
            		}
            		else if (ret == -20016){
            			System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
						isAVAPIBroken=true;
						isQuit=true;
            			break;
            		}
            		else if (ret == -20010){
            			System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
						isAVAPIBroken=true;
						isQuit=true;
            			break;
            		}
            		else if(ret > 0 && outBufSize[0] > 0){
            			if(!isInitDecoder){
            				{
	            	       		
	            	       		// codec id of the frame header, read big-endian
	            	       		ByteBuffer buf=ByteBuffer.wrap(frameInfo);
	            		       	int c= buf.getChar();
	            		       	// 0x4F00 selects native decoder type 2 and CODEC_MJPEG; any other
	            		       	// id selects type 1 and CODEC_H264. These are the same types
	            		       	// PrivateThread uses for mjpeg and for other streams.
	            		       	if ( c==0x4F00  )
	            		       	{
	            		       		mVideoCodec=CODEC_MJPEG;
	            		       		ret = InitDecoder(2,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext );
	            		       	}
	            		       	else
	            		       	{
	            		       		mVideoCodec=CODEC_H264;
	            		       		ret = InitDecoder(1,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext );
	            		       	}
            				}
            		       	// A failed init sets isQuit, so this loop and every other loop polling
            		       	// the flag end.
            		       	if(ret<0)
            		       	{
            		       		Log.e(TAG, "InitDecoder failed.");
            		       		isQuit = true;
            		       		continue;
            		       	}
            		       	
            		       	isInitDecoder=true;   
            			}
            			// Counted before decoding, so bytes that fail to decode still appear in
            			// queryFlow.
            			mAVAPIFlow+=outBufSize[0];
	                	if (mVideoIsRecording==true)
	                	{
	                		try {
								saveFile(videoBuffer,outBufSize[0]);
							} catch (IOException e) {
							}	   
	                	}
	                	
	                	// Decodes straight into mPixel; this path has no native-buffer branch.
	                	if(DecoderNal(videoBuffer, outBufSize[0], mPixel,mActualVideoWidth,mActualVideoHeight)>0)
	                	{
	    	                if (bFirst == true && mActualVideoWidth[0] > 0 && mActualVideoHeight[0] > 0){
	    		                	setActualVideoSize(mActualVideoWidth[0], mActualVideoHeight[0]);
	    		                	bFirst = false;
	    	                } 
	    	                postInvalidate();
	            		}
            		}	                	
            }
            // On a connection this player opened, only the video stop command is sent here, and
            // eventStopped comes from deinitAVAPI. On a borrowed channel, this thread fires
            // eventStopped and clears mIsPlaying itself.
            if(isSelfAvApi)
            	stopIpcamVideoStream();
            UninitDecoder();   
       
            frameInfo = null;
            videoBuffer = null;
            Log.i(TAG,"### AVAPIVideoThread() end!");
            if(isAVAPIBroken)
            	eventNetworkError();
            
            if(!isSelfAvApi)
            {
                eventStopped();
                mIsPlaying = false;	
            }
       }
   }
   
   /**
    * Buffering variant of the AV receive loop: frames are appended to videoQueue instead of being
    * decoded here. The decoder is still initialized from the first frame, using the same codec
    * rule. It counts ret rather than outBufSize, and videoQueue must exist before it runs.
    */
   class AVAPIBufferThread extends Thread {
       final static int VIDEO_BUF_SIZE = 409800;
       private boolean isInitDecoder=false;
       public void run() {
    	   Log.i(TAG,"### AVAPIBufferThread() start!");
    	   byte[] frameInfo = new byte[FRAME_INFO_SIZE];
    	   byte[] videoBuffer = new byte[VIDEO_BUF_SIZE];
    	   while (!isQuit) {
    		   int[] frameNumber = new int[1];
    		   int[] outBufSize = new int[1];
    		   int[] outFrmSize = new int[1];
    		   int[] outFrmInfoBufSize = new int[1];
    		   int ret = AVAPIs.avRecvFrameData2(mAvIndex, videoBuffer, VIDEO_BUF_SIZE, outBufSize, outFrmSize, frameInfo, FRAME_INFO_SIZE,
    				   outFrmInfoBufSize, frameNumber);
    		   // no frame ready yet, retry shortly
    		   if (ret == -20012) {
    			   try {
    				   Thread.sleep(30);
    			   } catch (InterruptedException e) {
    				   e.printStackTrace();
    			   }
    			   continue;
    		   }
    		   // These two results are retried at once.
    		   if (ret == -20014 || ret == -20013) {
    			   continue;
    		   }
    		   // Unlike the video thread, this uses continue; the loop condition then ends the
    		   // loop because isQuit is now set.
    		   if (ret == -20015) {
    			   System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
    			   isAVAPIBroken=true;
    			   isQuit=true;
    			   continue;
    		   }
    		   if (ret == -20016) {
    			   System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
    			   isAVAPIBroken=true;
    			   isQuit=true;
    			   continue;
    		   }
    		   if (ret == -20010) {
    			   System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
    			   isAVAPIBroken=true;
    			   isQuit=true;
    			   continue;
    		   }
    		   if (ret > 0) {
    			   if (!isInitDecoder) {
    				   ByteBuffer buf=ByteBuffer.wrap(frameInfo);
    				   int c= buf.getChar();
    				   if (c==0x4F00)
    					   ret = InitDecoder(2,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext );
    				   else
    					   ret = InitDecoder(1,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext );
    				   if (ret < 0) {
    					   Log.e(TAG, "InitDecoder failed.");
    					   isQuit = true;
    					   continue;
    				   }
    				   isInitDecoder=true;
    			   }
    			   mAVAPIFlow+=ret;
    			   videoQueue.append(videoBuffer, 0, ret);
    		   }
    	   }
    	   Log.i(TAG,"### AVAPIBufferThread() end!");
       }
   }
   
   /**
    * Audio receive loop for avapi. It polls how many frames are buffered, receives one frame at a
    * time once at least three are waiting, initializes the decoder from the first frame's codec id
    * and plays each frame through AudioTrack. It ends on a session error, cancelAudio or isQuit,
    * then asks the camera to stop audio and releases the decoder.
    */
   public class AVAPIAudioThread implements Runnable  {
       final static int AUDIO_BUF_SIZE = 1024;
       private boolean isInitDecoder=false;
       private boolean needDecode = true;
       public void run()  {
           byte[] frameInfo = new byte[FRAME_INFO_SIZE];
           byte[] audioBuffer = new byte[AUDIO_BUF_SIZE];
           byte[] audioOutBuffer = new byte[AUDIO_BUF_SIZE];
           mAudioIsPlaying = true;
           Log.i(TAG,"### AVAPIAudioThread() start!");
           while(mAudioIsPlaying && !isQuit) {
        	   int ret = AVAPIs.avCheckAudioBuf(mAvIndex);
               if (ret < 0) {
                   System.out.printf("[%s] avCheckAudioBuf() failed: %d\n", Thread.currentThread().getName(), ret);
                   break;
               }
               
               // With fewer than three frames buffered, it waits 120 ms and checks again. An
               // interrupt ends the thread's loop.
               if (ret < 3) {
                   try {
						Thread.sleep(120);
						continue;
               		} catch (InterruptedException e) {
						Log.i(TAG,e.getMessage());
						break;
					}
            	   
               }
               else
               {
            	   int[] frameNumber = new int[1];
                   ret = AVAPIs.avRecvAudioData(mAvIndex, audioBuffer, AUDIO_BUF_SIZE, frameInfo, FRAME_INFO_SIZE, frameNumber);
                   if(ret == -20015){
                	   System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
                       break;
                   }
                   else if(ret == -20016){
                	   System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
                       break;
                   }
                   else if(ret == -20010){
                	   System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
                       break;
                   }
                   else if(ret == -20014){
                       continue;
                   }
            		
                   if(ret> 0) {
                	   mAVAPIFlow+=ret;
                	   if(!isInitDecoder)
                	   {
                		   // ret is reset to -1 so that an id matching none of the four branches
                		   // fails the check below, and run returns at once.
                		   ret=-1;
                		   // codec id of the frame header, read big-endian
    	            		ByteBuffer buf=ByteBuffer.wrap(frameInfo);
    	      		       	int c= buf.getChar();
    	      		       	
                		   // The ids mirror the bytes SendSpeakerData sends. 0x8B00, 0x8F00 and
                		   // 0x8A00 load the IMA ADPCM, G.726 and A-law decoders; 0x8C00 plays
                		   // frames as received, without decoding.
                		   if(c==0x8B00)
                		   {
                        		ret = InitAudioDecoder(CODEC_ID_ADPCM_IMA_WS,mPackageName, mContext);
                        		needDecode=true;
                		   }
                		   else if(c==0x8F00)
                		   {
                        		ret = InitAudioDecoder(CODEC_ID_ADPCM_G726,mPackageName, mContext);
                        		needDecode=true;
                		   }
                		   else if(c==0x8A00)
                		   {
                        		ret = InitAudioDecoder(CODEC_ID_PCM_ALAW,mPackageName, mContext);
                        		needDecode=true;
                		   }
                		   else if(c==0x8C00)
                		   {
                			   ret=0;
                			   needDecode=false;
                		   }
                		   
                		   if (ret < 0) {
                			   Log.e(TAG, "InitAudioDecoder failed.");
                			   return;
                		   }
                		   	isInitDecoder=true;
                	   	}
                	   
                	   if(needDecode)
                	   {
                		   int len = DecoderAudio(audioBuffer, ret, audioOutBuffer);
	                       if ((len > 0) && mAudioIsPlaying && !isQuit) {
	                       		// The track is started, written and stopped again around every
	                       		// frame, so nothing plays between frames.
	                       		mAudioTrack.play();
	                       		mAudioTrack.write(audioOutBuffer, 0, len);
	                       		mAudioTrack.stop();
	                     	}
                	   }
                	   else
                	   {
                		   if (mAudioIsPlaying && !isQuit) {
	                       		mAudioTrack.play();
	                       		mAudioTrack.write(audioBuffer, 0, ret);
	                       		mAudioTrack.stop();
	                     	}
                		   
                	   }
                	   
                   }
               }
           }  
           // Runs on every loop exit except the early return after a failed decoder init.
           stopIpcamAudioStream();
           UninitAudioDecoder();
           frameInfo = null;
           audioBuffer = null;
           audioOutBuffer = null;
           mAudioIsPlaying = false;
           
           Log.i(TAG,"### AVAPIAudioThread() end!");
       }
   }
   
   /**
    * Sends the start command with an 8-byte zero payload. It returns false when there is no
    * channel or the send fails. The other three stream commands below follow the same pattern.
    */
   private boolean startIpcamVideoStream()
   {
	   int ret;
	   boolean result = false;
	   
	   if (mAvIndex >= 0) 
	   {
		   ret = AVAPIs.avSendIOCtrl(mAvIndex, IOTYPE_USER_IPCAM_START, new byte[8], 8);
           if (ret < 0) {
        	   Log.e(TAG, "startIpcamVideoStream() - IOTYPE_USER_IPCAM_START failed[" + ret + "]");
           }
           else {
               Log.i(TAG, "start_ipcam_stream_video succeed");
               result = true;
           }
	   }
	   return result;
   }
   
   private boolean startIpcamAudioStream()
   {
	   int ret;
	   boolean result=false;
	   
	   if (mAvIndex >= 0) 
	   {
           ret = AVAPIs.avSendIOCtrl(mAvIndex, IOTYPE_USER_IPCAM_AUDIOSTART, new byte[8], 8);
           if (ret < 0) {
        	   Log.e(TAG, "startIpcamAudioStream() - IOTYPE_USER_IPCAM_AUDIOSTART failed[" + ret + "]");
           }
           else 
        	   result = true;
	   }
	   return result;
   }
   
   private boolean stopIpcamVideoStream()
   {
	   int ret;
	   boolean result=false;
	   
	   if (mAvIndex >= 0) 
	   {
           ret = AVAPIs.avSendIOCtrl(mAvIndex, IOTYPE_USER_IPCAM_STOP, new byte[8], 8);
           if (ret < 0) {
              Log.e(TAG, "stopIpcamVideoStream() - IOTYPE_USER_IPCAM_STOP failed[" + ret + "]");
           }
           else 
        	   result = true;
	   }
	   return result;
   }
   
   private boolean stopIpcamAudioStream()
   {
	   int ret;
	   boolean result=false;
	   
	   if (mAvIndex >= 0) 
	   {
           ret = AVAPIs.avSendIOCtrl(mAvIndex, IOTYPE_USER_IPCAM_AUDIOSTOP, new byte[8], 8);
           if (ret < 0) {
        	   Log.e(TAG, "stopIpcamAudioStream() - IOTYPE_USER_IPCAM_AUDIOSTOP failed[" + ret + "]");
           }
           else 
        	   result = true;
	   }
	   return result;
   }
   /**
    * Connects to a camera by UID. It initializes IOTC with four server names and then the AV
    * layer, opens a session, and starts an AV client with the parsed user and password. It then
    * asks the camera for video and starts AVAPIVideoThread. It returns the channel index; an IOTC
    * init failure returns its own error code, and a client or stream failure returns -1 after
    * tearing everything down through deinitAVAPI.
    */
   private int initAVAPI()
   {
	   Log.i(TAG,"Initial AVAPI...");
	   int ret = IOTCAPIs.IOTC_Initialize(0, "m1.iotcplatform.com","m2.iotcplatform.com", "m4.iotcplatform.com", "m5.iotcplatform.com");
       Log.i(TAG,"IOTC_Initialize() ret = " + ret);
       if (ret != IOTCAPIs.IOTC_ER_NoERROR) {
           Log.e(TAG,"IOTCAPIs_Device exit...!!");
       }
       else {
           AVAPIs.avInitialize(3);
           mSid=IOTCAPIs.IOTC_Connect_ByUID(mUID);
    	   long[] srvType = new long[1];
    	   
           mAvIndex = AVAPIs.avClientStart(mSid, mUser, mPassword, 10, srvType, 0);                             
           
           if(mAvIndex < 0) {
        	   Log.e(TAG,"avClientStart failed[" + mAvIndex + "]");
        	   deinitAVAPI();
        	   ret=-1;
           }
           else
           {
        	   if (startIpcamVideoStream()) 
        	   {
	               Thread videoThread = new Thread(new AVAPIVideoThread(), "Video Thread");
	               videoThread.start();
	               ret=mAvIndex;
        	   }
        	   else
        	   {
                   deinitAVAPI();
                   ret=-1;
        	   }
           }
       }
       return ret;
   }
   /**
    * Tears down in the reverse order of initAVAPI: client, session, AV layer, then IOTC. It then
    * fires eventStopped and clears mIsPlaying, which is how a self-opened connection reports that
    * it has ended.
    */
   private void deinitAVAPI()
   {   
	   
	   AVAPIs.avClientStop(mAvIndex);
       Log.i(TAG,"avClientStop OK\n");
       IOTCAPIs.IOTC_Session_Close(mSid);
       Log.i(TAG,"IOTC_Session_Close OK\n");
       AVAPIs.avDeInitialize();
       IOTCAPIs.IOTC_DeInitialize();
       Log.i(TAG,"StreamClient exit...\n");
       
       eventStopped();
       mIsPlaying = false;	
   }

    
   /**
    * Talk-back start: asks the camera to start its speaker on channel 1, then sends the
    * support-stream request with the same 4-byte payload. It returns 0 only if both sends succeed,
    * otherwise -1.
    */
   int StartSpeaker()
   {
	   int result = -1;
	   int ret;
	   int channel = 1;
	   
	   ret = AVAPIs.avSendIOCtrl(
    			mAvIndex, 
    			IOTYPE_USER_IPCAM_SPEAKERSTART, 
    			AVIOTC.SMsgAVIoctrlAVStream.parseContent(channel), 
    			4);
    		
		if (ret < 0) {
			Log.i(TAG,"start_ipcam_stream failed: " + ret);	 
    	}	
		else{
			Log.i(TAG,"IOTYPE_USER_IPCAM_SPEAKERSTART OK\n");
			ret = AVAPIs.avSendIOCtrl(
	    			mAvIndex, 
	    			IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, 
	    			AVIOTC.SMsgAVIoctrlAVStream.parseContent(channel), 
	    			4);
			if(ret < 0) {
				Log.i(TAG,"start_ipcam_stream failed: " + ret);	 
			}
			else{
				Log.i(TAG,"IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ OK\n");
				result = 0;
			}
		}
		   
        
		return result;
   }
   
   /**
    * Sends the speaker stop command with four zero bytes. It returns 0 on success, or -1 if the
    * send fails.
    */
   int StopSpeaker()
   {
	   int ret;
	   int result = -1;
	   
	   ret = AVAPIs.avSendIOCtrl(mAvIndex, IOTYPE_USER_IPCAM_SPEAKERSTOP, new byte[4], 4);
	   if (ret < 0) {
		   Log.i(TAG,"stop_ipcam_stream failed: " + ret);	   
	   }
	   else {
		   Log.i(TAG,"IOTYPE_USER_IPCAM_SPEAKERSTOP OK\n");
		   result = 0;
	   }
	   
	   return result;
   }
   
   /**
    * Opens a server channel on the current session for sending audio. It returns the channel
    * index, which startRecord keeps as mSpeakerIndex, or -1 on failure.
    */
   int StartServer()
   {
	   int ret;
	   ret = AVAPIs.avServStart(mSid, null, null, 10, 0, 1);                             
	   if(ret < 0) {
		   Log.i(TAG,"avServStart failed: " + ret);
		   ret = -1;
	   }
	   else
		   Log.i(TAG,"[thread_Speaker] Starting avIndex: " + ret);
	   
	   return ret;
   }
   
   int StopServer()
   {
	   AVAPIs.avServStop(mSpeakerIndex);
	   return 0;
   }
   
   /**
    * Sends one chunk of audio on the speaker channel with a 16-byte header built by
    * AVIOTC.SFrameInfo. The codec byte depends on mAudioCodec: IMA ADPCM gives 0x8B, G.726 0x8F,
    * A-law 0x8A, and anything else 0x8C. Returns 0, or -1 when the send fails.
    */
   int SendSpeakerData(byte[] buf, int len)
   {
	   int result = 0;
	   byte flags = 2;
	   byte cam_index = 0;
	   byte online_num = 0;
	   // audio codec id placed in the frame header
	   short codec_id;
	   	   
	   if(mAudioCodec == CODEC_ID_ADPCM_IMA_WS)
	    {
	    	codec_id = 0x8B;
	    }
	    else if(mAudioCodec == CODEC_ID_ADPCM_G726)
	    {
	    	codec_id = 0x8F;
	    }
	    else if(mAudioCodec == CODEC_ID_PCM_ALAW)
	    {
	    	codec_id = 0x8A;
	    }
	    else
	    {
	    	codec_id = 0x8C;
	    }
	   
	   byte[] frameInfo = AVIOTC.SFrameInfo.parseContent(codec_id, flags, cam_index, online_num, 0);
	   
	   int ret = AVAPIs.avSendAudioData(mSpeakerIndex, buf, len, frameInfo, 16);
	   if (ret < 0) {
		   result = -1;
	   }

	   return result;
   }
   
    
	/**
	 * FFMPEG path: stores the trimmed URL and starts PlayerThread. It always returns 0; failures
	 * arrive later through the handler events.
	 */
	private int ffmpegplay(String path)
	{
		mURL=path.trim();  
        new PlayerThread().start(); 
        
		return 0;
	}

	/**
	 * Runs the binary installed by initBuild with the frame rate, fixed option values, input image
	 * path and output path. Error output is merged into standard output, which is read until EOF,
	 * so the call returns only once the process has closed its output. The process is destroyed in
	 * finally. initBuild must run first, since it sets destination.
	 */
	public void buildVideo(int FRAMERATE, String imagePath, String videoPath)
	{	
		Process p2 = null;
		String cmd[] = {destination,"-y","-r",""+FRAMERATE, "-b","1000","-i",imagePath,videoPath};
		try {
			p2 = new ProcessBuilder(cmd)
					.redirectErrorStream(true)
					.start();
			
			BufferedReader stdout = new BufferedReader(new InputStreamReader(p2.getInputStream()));
            // drain the output until the process ends
            while(stdout.readLine()!=null)
            {
	               
            }
			
		} catch (IOException e) {
			e.printStackTrace();
			
		}finally{
			if(p2!=null)
				p2.destroy();
		}
	}
	
	/**
	 * Copies the "build" asset into the app's data directory and marks it executable with chmod
	 * 755, waiting for chmod to finish. Nothing is done if the file already exists; failures are
	 * only printed.
	 */
	public void initBuild(Context mContext, String aPackageName)
	{
		destination = "/data/data/"+ aPackageName +"/build";
		File file = new File(destination);
		
		if (file.exists() != true) {
	    	
	    	try {
				InputStream fosfrom = mContext.getAssets().open("build"); 
				OutputStream oStream= new BufferedOutputStream(new FileOutputStream(file));
				
				byte bt[] = new byte[1024];  
		        int c;
		        
		        while ((c = fosfrom.read(bt)) >= 0) {
		        	oStream.write(bt, 0, c);	
		        }
		        
		        oStream.flush();
		        oStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	    	
	    	try {
                String cmd[] = { "chmod", "755", destination };
                Process p = new ProcessBuilder(cmd).start();
                try {
					p.waitFor();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                p.destroy();
            } catch (IOException e) {
            }
		}
	}
    
    /**
     * Both constructors only keep the context; init() must be called before playing, because it
     * creates the audio objects and buffers.
     */
    public VideoMiniPlayer(Context context) {
		super(context);
		mContext=context;
	}
    public VideoMiniPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
    
    public void init(int width, int height) {
    	init(width, height, PLAYER_PRIVATE);
    }
    
    /**
     * Defaults: 8000 Hz, 16-bit PCM, and 640-byte audio packages.
     */
    public void init(int width, int height, int type) {
    	init(width, height, type, 8000, AudioFormat.ENCODING_PCM_16BIT, 640);
    }
	
    /**
     * Prepares the view for playback. It resets the decode size to 1280x720, creates the audio
     * objects, sets the requested display size and scale, and allocates a pixel buffer and RGB_565
     * bitmap at that full size. Type 2 (PLAYER_FFMPEG) gets a native buffer, freeing any earlier
     * one; other types get a zeroed Java array.
     */
    public void init(int width, int height, int type, int audioRate, int bit, int pkgsize) {
		setFocusable(true);			
        mPlayerType = type;
        mFixedVideoWidth = MAX_WIDTH;
		mFixedVideoHeight = MAX_HEIGHT;
		
        _init(mContext, audioRate, bit, pkgsize);

		// Must follow the reset of the fixed size, because the matrix is computed against it.
		setVideoSize(width, height);  

		if(mPlayerType != 2){
			mPixel = new byte[mFixedVideoWidth * mFixedVideoHeight * 2];
			for(int i = 0; i < mPixel.length; i++){
				mPixel[i] = 0;
			}
			mBuffer = ByteBuffer.wrap(mPixel);
		} else {
            if (mBuffer != null){
            	this.freeNativeBuffer(mBuffer);
            	mBuffer=null;
            }
            mBuffer=this.allocNativeBuffer(mFixedVideoWidth * mFixedVideoHeight * 2);
		}								
			
		mVideoBitmap = Bitmap.createBitmap(mFixedVideoWidth, mFixedVideoHeight,Bitmap.Config.RGB_565); 
	}
    
    /**
     * Stores the requested size and rebuilds the scale matrix as requested size divided by fixed
     * size. For example, 1920x1080 over 1280x720 gives 1.5 in both directions.
     */
    public void setVideoSize(int width, int height){
        mVideoWidth = width;
        mVideoHeight = height;
		mScaleMatrix=null;
		mScaleMatrix=new Matrix();
        float scaleWidth = (float)mVideoWidth / mFixedVideoWidth;
        float scaleHeight = (float)mVideoHeight / mFixedVideoHeight;
		mScaleMatrix.postScale(scaleWidth, scaleHeight);
    }
    
    /**
     * Passing an existing channel index of zero or more makes an avapi URL reuse that channel
     * instead of connecting, and leaves closing it to the caller.
     */
    @Override
    public int play(String p2pUID, int index, int aSid) {
    	mAvIndex = index;
    	mSid = aSid;
    	return play(p2pUID);
    }
    
    @Override
    public int play(String p2pUID, int index) {
    	mAvIndex = index;
    	return play(p2pUID);
    }
    private MeetingClient meetingClient=null;
    /**
     * Meeting playback: starts one audio and one video thread that read from the client. It
     * returns -1 for a null client and does not check mIsPlaying.
     */
    public int play(MeetingClient meetingClient)
    {
    	if(meetingClient!=null)
    	{
	    	mProtocol="meeting";
	    	isQuit=false;
	    	this.meetingClient=meetingClient;
	    	new ConfAudioThread().start();
	    	new ConfVideoThread().start();
	    	return 0;
    	}
    	else
    		return -1;
    }
    public int play(String aUrl) {
    	
    	// The FFMPEG path skips the mIsPlaying check and all URL parsing.
    	if (mPlayerType == PLAYER_FFMPEG) {
    		return ffmpegplay(aUrl);
    	} 
    	
    	if(mIsPlaying)
    		return ERROR_PLAYING;
    	
    	mCurrentUrl=aUrl.trim();
    	lasttime = 0;    	
        try {
			URI Uri = new URI(mCurrentUrl);
		    isQuit=false;
			
			mProtocol = Uri.getScheme();			
			if(mProtocol != null){
				
				if (mProtocol.equals(String.valueOf("private")) || mProtocol.equals(String.valueOf("mjpeg")) || mProtocol.equals(String.valueOf("buffer"))) {
					String UserInfo = Uri.getUserInfo();
					if (UserInfo == null)
						UserInfo = ":";
					
			        try {
			        	String ip = Uri.getHost();
			            InetAddress address = java.net.InetAddress.getByName(ip);
			            String Ip = address.getHostAddress();
						mIp = "";
						mIp = Ip;
					} catch (UnknownHostException e) {
						e.printStackTrace();
						isQuit = true;
						return -1;
					}
					
					mPort = 0;
					mPort = Uri.getPort();
					mUser = "";
					mUser = UserInfo.substring(0, UserInfo.indexOf(':'));
					mPassword = "";
					mPassword = UserInfo.substring(UserInfo.indexOf(':') + 1);
		        	
		        	if (mProtocol.equals(String.valueOf("mjpeg"))) {
		        		mPlayType = TYPE_MJPEG;
		        	} else {
		        		mPlayType = TYPE_PRIVATE;
		        	}
		        	
		        	// "buffer" starts PrivateThread without connecting; the others first connect
		        	// in ReceiveThread.
		        	if (mProtocol.equals(String.valueOf("buffer"))) {
		        		new PrivateThread().start();
		        	} else {
		        		new ReceiveThread().start(); 	
		        	}
				}else if(mProtocol.equals(String.valueOf("conf"))){
					
					// This scheme starts only the audio thread.
					new ConfAudioThread().start();
				}
				else if (mProtocol.equals(String.valueOf("file"))) {
					// ".mjpeg" anywhere in the path selects the MJPEG decoder.
					mFileName=Uri.getPath();					
					if(mFileName.contains(".mjpeg"))
						mPlayType = TYPE_MJPEG;
					else
						mPlayType = TYPE_PRIVATE;
					
					new PlayFileThread().start();   
				} else if(mProtocol.equals(String.valueOf("http"))) {
					mURL=mCurrentUrl;					
		        	new PlayHttpThread().start();
				} else if(mProtocol.equals(String.valueOf("httprtsp"))) {
					mURL=mCurrentUrl.substring(4,mCurrentUrl.length());					
					mPort = 0;
					mPort = Uri.getPort();
		        	new RTSPInitThread().start(); 
				} else if(mProtocol.equals(String.valueOf("avapi"))) { 
					mAVAPIFlow=0;
					String UserInfo=Uri.getUserInfo();
					mUID="";
					mUID=Uri.getHost();
					mUser="";
					mUser=UserInfo.substring(0, UserInfo.indexOf(':'));
					mPassword="";
					mPassword=UserInfo.substring(UserInfo.indexOf(':')+1);
					mPlayType = TYPE_PRIVATE;
					// With no channel yet, this player connects on a background thread, and
					// initAVAPI starts the video thread once the stream starts. With a given
					// channel, the video thread starts at once.
					if(mAvIndex<0){						
							isSelfAvApi=true;
							new Thread() {

								@Override
								public void run() {
									initAVAPI();
								}
							}.start();
					}else {
						isSelfAvApi=false;
						Thread videoThread = new Thread(new AVAPIVideoThread(), "Video Thread");
						videoThread.start();
					}
				}else if(mProtocol.equals(String.valueOf("rtmp"))) {
					mURL=mCurrentUrl;		
					mPort = 0;
					mPlayType = TYPE_RTMP;
					
					// The native RTMPPlay runs on its own thread, while PrivateThread receives and
					// decodes through RcvVideoBuf.
					new Thread() {

						@Override
						public void run() {
							RTMPPlay(mURL);
						}
					}.start();
					new PrivateThread().start();
				} else {
					// Any other scheme, rtsp included, hands the whole URL to RTSPInitThread.
					mURL=mCurrentUrl;		
					mPort = 0;
					new RTSPInitThread().start(); 
				}
			} else {
				// A URL without a scheme is refused.
				return ERROR_PLAYING;
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			isQuit = true;
			return -1;
		}  
        return 0;
	}

    /**
     * Stops playback. For non-FFMPEG players it returns at once if already stopping, and otherwise
     * sets isQuit and waits as each scheme needs. The wait is bounded, so the thread may still be
     * finishing when this returns.
     */
    public void stopVideo(){
    	if (mPlayerType == PLAYER_FFMPEG) {
    		Stop();
    	} else {
    		if (isQuit == true)
        		return ;
        	
        	isQuit = true;
        	
        	if (mProtocol.equals(String.valueOf("private"))) {
        		
        		int count = 0;
        		// Waits at most 10 × 100 ms = 1 s for the receive thread to clear its flag.
        		while (mPrivateIsRunning == true && count < 10) {
    				try {
    					Thread.sleep(100);
    					count++;
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    			}
        	} else if (mProtocol.equals(String.valueOf("avapi"))) {
        		mAVAPIFlow=0;
        		AVAPIs.avClientCleanBuf(mAvIndex);
        		// A self-opened connection is stopped and torn down on a background thread,
        		// without waiting, and that thread resets mAvIndex. For a borrowed channel, only
        		// isQuit is set, and the index is forgotten below.
        		if(isSelfAvApi) {
        			new Thread() {

						@Override
						public void run() {
							stopIpcamVideoStream();
							deinitAVAPI();
							mAvIndex = -1;
						}
					}.start();
        			return;
        		}
        	} else {
        		// Waits up to 1 s for RTSPThread. The file, http and meeting threads never set
        		// this flag, so for them there is no wait.
        		int count = 0;
        		while (mRTSPIsRunning == true && count < 10) {
    				try {
    					Thread.sleep(100);
    					count++;
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    			}
        	}
        	// Forgets the channel index so the next avapi play() connects again.
        	mAvIndex = -1;
    	}
	}
    
    /**
     * For file playback only the pause flag changes. Other schemes are fully stopped on pause and
     * replayed from the same URL on resume.
     */
    public void resume(){
    	if (mProtocol.equals(String.valueOf("file"))) {
    		mIsPause = false;
    	} else {
    		playAgain();
    	}
    }
    
    public void pause(){
    	if (mProtocol.equals(String.valueOf("file"))) {
    		mIsPause = true;
    	} else {
    		stopVideo();
    	}
    }
    
    /**
     * Replays the last URL only after playback has been stopped.
     */
    public void playAgain(){
    	if (isQuit == true) {
    		play(mCurrentUrl); 
    	}
    }

    public boolean isPlaying(){
    	return mIsPlaying;
    }
    
    /**
     * Creates aPath if it is missing and joins aPath and aTime as they are, so aPath needs its own
     * trailing separator. An existing file is deleted before opening in append mode, so recording
     * starts empty. While the flag is set, receiving threads write raw packets through saveFile.
     */
    public int startRecordVideo(String aPath, String aTime){
    	File file = new File(aPath);
		if (file.exists () != true) {
			file.mkdirs();
		}
           
        File myFile = new File(aPath + aTime);
        if (myFile.exists() == true) {
        	myFile.delete(); 
        }
    	
    	try {
    		mFileOutput = new FileOutputStream(myFile, true);
    	} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
		
    	mVideoIsRecording=true;
    	return 0;
    }
    
    /**
     * The flag is cleared before the stream is closed; mFileOutput must have been opened by
     * startRecordVideo.
     */
    public int stopRecordVideo(){
    	mVideoIsRecording = false;
    	
    	try {
			mFileOutput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return 0;
    }
    
    /**
     * CODEC_ID_MEETING is allowed while not playing, and it switches the protocol to meeting
     * before talk-back starts.
     */
    public int startRecord(int codec){
    	if(!mIsPlaying && codec != CODEC_ID_MEETING)
    		return -1;
    	if(codec == CODEC_ID_MEETING)
    		mProtocol = "meeting";
    	mAudioCodec = codec;
    	
    	return startRecord();   	
    }
    /**
     * Starts talk-back for the current protocol, then starts AudioRecordThread, which captures
     * audio and starts the sending thread. For avapi, the speaker command comes first, then the
     * server channel; if the server fails, the speaker is stopped again. A negative result starts
     * no capture.
     */
    public int startRecord(){
    	if(!mIsPlaying&&mAudioCodec!=CODEC_ID_MEETING)
    		return -1;
    	else
    	{
    		int ret=0;
	    	if(mProtocol.equals(String.valueOf("avapi"))){
	    		ret = StartSpeaker();
	    		if(ret < 0){
	    			Log.e(TAG,"Start AVAPI Speaker failed");
	    			return ret;
	    		}
	    		
	    		mSpeakerIndex = StartServer();	    		
	    		if(mSpeakerIndex < 0){
	    			Log.e(TAG,"Start AVAPI Server failed");
	    			StopSpeaker();
	    			ret = mSpeakerIndex;
	    			return ret;
	    		}
	    	}
	    	else if(mProtocol.equals(String.valueOf("meeting")))
	    	{
	    		System.out.println("申请发言！！！！！！！！！！！！！！！！");
	    		ret=meetingClient.startSpeaking();
	    	}
	    	else
	    		ret=SendReqTalk();
	    	if(ret>=0)
	    		new AudioRecordThread().start();
	    	
	    	return ret;
    	}
    }
    
    /**
     * Undoes startRecord for the protocol. Clearing mAudioIsRecording ends both the capture and
     * the sending threads.
     */
    public int stopRecord(){
    	if(!mIsPlaying&&mAudioCodec!=CODEC_ID_MEETING)
    		return -1;
    	else
    	{
    		int ret=0;
	    	if(mProtocol.equals(String.valueOf("avapi"))){
	    		StopSpeaker();
	    		StopServer();
	    		mSpeakerIndex=-1;
	    	}
	    	else if(mProtocol.equals(String.valueOf("meeting")))
	    	{
	    		System.out.println("停止发言！！！！！！！！！！！！！！！！");
	    		meetingClient.stopSpeaking();
	    	}
	    	else
	    		ret=SendCancelTalk();
	    	
	    	mAudioIsRecording=false;   
	    	mAudioRecord.stop();
	    	
	    	return ret;
    	}
    }
    
    /**
     * Starts listening to the camera's audio. avapi sends its own start command and runs
     * AVAPIAudioThread; the other schemes send a native request and run AudioThread if it
     * succeeds. Returns -1 when nothing is playing.
     */
    public int requestAudio(){
    	int ret=0;
    	if(!mIsPlaying){
    		ret=-1;
    		return ret;
    	}else{
	    	if(mProtocol.equals(String.valueOf("avapi")))
	    	{
	    		if (startIpcamAudioStream()) 
	        	{
		               Thread audioThread = new Thread(new AVAPIAudioThread(), "Audio Thread");
		               audioThread.start();
		               ret=0;
	        	}
	        	else 
	        	{			
	        		   ret=-1;
	        	}
	    	}
	    	else
	    	{
	    		// mPlayType 2 is TYPE_MJPEG.
	    		if(mPlayType == 2)
	    			ret = SendMJPEGReqAudioStream();
	    		else
	    			ret = SendReqAudioStream();
	    	
	    		if(ret >= 0)
	    			new AudioThread().start();
	    	}
	    	
	    	return ret;
    	}
    }
    
    /**
     * Clearing mAudioIsPlaying ends the audio loop. For avapi, the thread sends the camera's stop
     * command itself after the loop.
     */
    public int cancelAudio(){
    	int ret=0;
    	if (!mIsPlaying){
    		ret=-1;
    		return ret;
    	} else {
    		if(mProtocol.equals(String.valueOf("avapi")))
    		{
    			mAudioIsPlaying=false;
            		   ret=0;
    		}else {
    			if(mPlayType == 2)
    				ret = SendMJPEGReqCancelAudioStream();
    			else
    				ret = SendCancelAudioStream();
    			
    			mAudioIsPlaying=false;
    		}
    	}
    	return ret;
    }
    
    public void registerPlayerEventHandler(IPlayerEventHandler aHandler)
    {
    	mPlayerEventHandler = aHandler;
    }
    
    public void startServer(){
    	new RTSPServerThread().start();    	
    }
    
    /**
     * Locks on the view while handing out the buffer that onDraw reads. The buffer object is
     * replaced whenever setActualVideoSize reallocates, so holders need to fetch it again after a
     * size change.
     */
    public ByteBuffer getBuffer()
	{
		synchronized(this)
		{
			return mBuffer;
		}	
	}
    
    public void displayBuffer()
    {
    	synchronized(this)
		{
    		postInvalidate();
		}
    	
    }
    
	public int getAvIndex()
	{
		return (mAvIndex);
	}
	
	public Bitmap getSnapShot(){
		return mVideoBitmap;
	}
	
	/**
	 * Each scheme measures traffic in its own way: a native counter for private, the byte count
	 * for avapi, and the RTSP figure times 1000 otherwise.
	 */
	public double queryFlow(){
		if(mProtocol.equals(String.valueOf("private"))){
			return QueryFlow();
		}else if(mProtocol.equals(String.valueOf("avapi"))){
			
			return mAVAPIFlow;
		}else{
			return RTSPQueryFlow()*1000;
		}
				
	}
	
    /**
     * Hands the bytes to the native FillBuffer.
     */
    public void WriteBuffer(byte[] in, int len){
    	FillBuffer(in, len);
    }
    
public int getVideoCodec(){
	return mVideoCodec;
}
	/**
	 * Frees the native buffer for FFMPEG, drops the Java buffers and queues, recycles the bitmap
	 * and releases both audio objects. init() must run again before the view is reused.
	 */
	public void release() {
    	if (mPlayerType == PLAYER_FFMPEG) {
            if (mBuffer != null){
            	freeNativeBuffer(mBuffer);
        		mBuffer=null;
            }
    	} 
    	mBuffer=null;
		mPixel=null;
       	if(mVideoBitmap != null){
       		mVideoBitmap.recycle();
			mVideoBitmap = null;
       	}
       	if(audioQueue!=null)
       		audioQueue=null;
       	if(videoQueue!=null)
       		videoQueue=null;
       	if(mAudioRecord != null)
       		mAudioRecord.release();
       	if(mAudioTrack != null)
       		mAudioTrack.release();
       	System.gc();
	}
	
	/**
	 * FFMPEG playback thread: marks playing, lets InitPlayer open the URL and report the frame
	 * size, and sizes the buffers. It then runs the native Play(). It reports stopped both when
	 * init fails and after Play() returns.
	 */
	class PlayerThread extends Thread  {
		int ret = -1;

		public void run() {
            if (null != mPlayerEventHandler) {
            	mPlayerEventHandler.playerPlaying();
            }
            mIsPlaying=true;
            ret = InitPlayer(mURL, mActualVideoWidth, mActualVideoHeight, mPackageName, mContext,null,0);
            if(ret < 0) {                
            	if (null != mPlayerEventHandler) {
            		mPlayerEventHandler.playerStopped();
                }
            	mIsPlaying=false;
            	return;
            }
            
            setActualVideoSize(mActualVideoWidth[0],mActualVideoHeight[0]);
            Play();
            	
        	if (null != mPlayerEventHandler)
            {
            	mPlayerEventHandler.playerStopped();
            }  	     
        	mIsPlaying=false; 
        }
        
    }
	
    /**
     * State used by onDraw and the AV loops: resizeBmp is the current scaled frame, oldBitmap is
     * the last frame accepted under isSpecial, and isAVAPIBroken marks an AV session that ended on
     * an error.
     */
    long lasttime=0;
    Bitmap resizeBmp=null;
    Bitmap resizeBmpRecycle=null;
    Bitmap videoBitmapRecycle=null;
    Bitmap oldBitmap=null;
    boolean isSpecial=false;
    boolean isAVAPIBroken=false;
    
    /**
     * Main receive loop for private, buffer, mjpeg and rtmp streams. Each packet is read from the
     * native queue, optionally recorded, then split into NAL units for H.264 or decoded whole for
     * MJPEG and RTMP. After each drawn frame it sleeps less the more packets are waiting. A broken
     * connection or isQuit ends the loop, and the native side is then shut down and the events
     * fired.
     */
    class PrivateThread extends Thread  {
        public void run() {  
        	
        	int ret = -1;
        	int iTemp = 0;
        	int NalBufUsed = 0;     
        	boolean bFirst = true;
        	boolean bFindPPS = true;
        	
            byte[] NalBuf = new byte[409800];
            byte[] SockBuf = new byte[64000];
            int[] mType = new int[1];
            long[] mTime1=new long[1];
            long[] mTime2=new long[1];
            boolean isBroken=false;
            boolean isFirst=true;
            
            // Type 2 is the MJPEG decoder and type 1 the H.264 decoder.
            if (mPlayType == TYPE_MJPEG) {	
            	ret = InitDecoder(2,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext);            	
            } else if (mPlayType != TYPE_RTMP) {
            	ret = InitDecoder(1,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext );            	
            } else {
            	// RTMP decoder is set up by InitPlayer on the first packet
            	ret = 0;
            }
            
            if(ret<0)
        	{
        		Log.e(TAG, "Initial decoder failed.");
        	}
            else            
            {
            	mPrivateIsRunning = true;
            	Log.i(TAG,"### PrivateThread() start!");
                eventPlaying();
                mIsPlaying=true;
                while ((!Thread.currentThread().isInterrupted()) && (!isQuit)) {
     
                	// Sampled before each receive and used only for pacing.
                	int Packagecount = QueryVideoQueueSize();
                	
                    ret = RcvVideoBuf(SockBuf, mType, mTime1);
                    // Nothing is available: it waits 20 ms and polls again.
                    if (ret == 0) {
                    	try {
    						sleep(20);
    						continue;
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
                    }	
                    // Type 1 ends the stream as a broken connection: audio stops, the loop exits
                    // and a network error is reported after cleanup.
                    if(mType[0]==1)
                    {
                    	Log.e(TAG, "Broken Pipe！！！！");
                    	mAudioIsPlaying=false;
                    	isQuit=true;
                    	isBroken=true;
                    	continue;
                    }
                    
                    // Only packets of type 0x0301 are processed; others are dropped.
                    if (ret > 0 && mType[0] == 0x0301) {
                    	if(isFirst&&mPlayType==TYPE_RTMP)
                        {
                        	isFirst=false;
                        	
                        	// The first RTMP packet goes to InitPlayer with "pipe" so the native
                        	// side can set up the decoder from its contents.
                        	if(InitPlayer("pipe", mActualVideoWidth, mActualVideoHeight, mPackageName, mContext,SockBuf,ret)<0)
                        	{
                        		Log.e(TAG, "Initial decoder failed.");
                        		isQuit = true;
                        		continue;
                        	}
                        }
	                	if (mVideoIsRecording==true){
	                		try {
								saveFile(SockBuf,ret);
							} catch (IOException e) {
							}	                		
	                	}  
	                	   
                    	if (NextTime(mTime2)==0)
                    		mTime2[0]=0;
                    	                      	
                    	// H.264 path: the packet may hold parts of several NAL units, so it is fed
                    	// through MergeBuffer until every byte is consumed.
                    	if (mPlayType != TYPE_MJPEG && mPlayType != TYPE_RTMP) {
                        	int SockBufUsed = 0;
	                		while (ret - SockBufUsed > 0) {
	                			// The buffer filled up without a new start code: its contents are
	                			// dropped and it restarts with one start code, so an oversized
	                			// unit is discarded instead of overflowing the array.
	                			if (NalBufUsed >= NalBuf.length) {
	                				NalBuf[0] = 0;
	                				NalBuf[1] = 0;
	                				NalBuf[2] = 0;
	                				NalBuf[3] = 1;
	                				NalBufUsed = 4;
	                			}
	                			int nalLen = MergeBuffer(NalBuf, NalBufUsed, SockBuf,SockBufUsed, ret - SockBufUsed);
	                			NalBufUsed += nalLen;
	                			SockBufUsed += nalLen;
	                			// Runs at most once per MergeBuffer call, because mTrans is set to
	                			// -1 first. NalBuf then holds a leading start code, one NAL unit
	                			// and the trailing start code. Passing NalBufUsed - 4 drops the
	                			// trailing one: with a 20-byte unit, NalBufUsed is 28 and 24 bytes
	                			// are decoded.
	                			while (mTrans == 1) {
	                				mTrans = -1;
	                				// Until a unit of type 7 (the H.264 sequence parameter set,
	                				// taken from the low five bits of the header byte after the
	                				// leading start code) arrives, every unit is thrown away, so
	                				// decoding starts there.
	                				if(bFindPPS){
	                					if((NalBuf[4] & 0x1F) == 7){
	                						bFindPPS =false;
	                					} else {
	                						NalBuf[0] = 0;
	            					        NalBuf[1] = 0;
	            					        NalBuf[2] = 0;
	            					        NalBuf[3] = 1;
	            					        NalBufUsed = 4;
	            					        break;
	                					}
	                				}
	                				iTemp=DecoderNal(NalBuf, NalBufUsed - 4,mPixel,mActualVideoWidth,mActualVideoHeight);
	                				if(iTemp>0)
		                			{
		    	                        // The first decoded frame only sizes the buffers and is
		    	                        // not drawn; drawing and pacing start with the second.
		    	                        if (bFirst == true){
		    		                    	if(mActualVideoWidth[0] > 0 && mActualVideoHeight[0] > 0)
		    		                    	{
		    			                    	setActualVideoSize(mActualVideoWidth[0], mActualVideoHeight[0]);
		    			                    	bFirst = false;
		    		                    	}
		    	                        	    
		    	                        } else {
		    	                        	
		    	                        	postInvalidate();
				                            try {  			
				                            	
                                                // The more packets are queued, the shorter the
                                                // sleep: 8 waiting gives 70 ms and 18 gives 50 ms,
                                                // while over 40 gives no sleep at all.
                                                if(Packagecount <= 10)
                                                	sleep(70);
                                                else if(Packagecount >10 && Packagecount <= 15)
                                                	sleep(60);
                                                else if(Packagecount > 15 && Packagecount <= 20)
                                                	sleep(50);
                                                else if(Packagecount > 20 && Packagecount <= 25)
                                                	sleep(45);
                                                else if(Packagecount > 25 && Packagecount <= 30)
                                                	sleep(40);
                                                else if(Packagecount > 30 && Packagecount <= 35)
                                                	sleep(30);
                                                else if(Packagecount > 35 && Packagecount <= 40)
                                                	sleep(20);
		    					            } catch (InterruptedException e) {
		    					                    e.printStackTrace();
		    					            }
		    	                        }
		                			}
	                				
                                    // The trailing start code becomes the leading start code of
                                    // the next unit.
                                    NalBuf[0] = 0;
                                    NalBuf[1] = 0;
                                    NalBuf[2] = 0;
                                    NalBuf[3] = 1;
				        			NalBufUsed = 4;
                                    
	                			}
	                		}
	                		continue;
                        }

                    	// MJPEG and RTMP packets are decoded whole, RTMP through DecoderNal2.
                    	// iTemp keeps its old value for other types.
                    	if (mPlayType == TYPE_MJPEG) {
                    		iTemp=DecoderNal(SockBuf,ret,mPixel,mActualVideoWidth,mActualVideoHeight);   
                        	
                        } else if (mPlayType == TYPE_RTMP) {                    
                        
                        	iTemp=DecoderNal2(SockBuf,ret,mPixel,mActualVideoWidth,mActualVideoHeight);
                        	            	
                        }
                    	if(iTemp>0)
                    	{
                    		if (bFirst == true){
                    			if(mActualVideoWidth[0] > 0 && mActualVideoHeight[0] > 0)
                    			{
                    				setActualVideoSize(mActualVideoWidth[0], mActualVideoHeight[0]);
                    				bFirst = false;
                    			}
                    		} else {
                    			postInvalidate();
                    			try {
                    				if(Packagecount <= 10)
                    					sleep(70);
                    				else if(Packagecount >10 && Packagecount <= 15)
                    					sleep(60);
                    				else if(Packagecount > 15 && Packagecount <= 20)
                    					sleep(50);
                    				else if(Packagecount > 20 && Packagecount <= 25)
                    					sleep(45);
                    				else if(Packagecount > 25 && Packagecount <= 30)
                    					sleep(40);
                    				else if(Packagecount > 30 && Packagecount <= 35)
                    					sleep(30);
                    				else if(Packagecount > 35 && Packagecount <= 40)
                    					sleep(20);
                    			} catch (InterruptedException e) {
                    				e.printStackTrace();
                    			}
                    		}
                    	}
	                	else
	                	{
	                		Log.i(TAG, "解码失败");
	                	}
                    }
                }
               
                // Shuts down the native side that matches the format before releasing the decoder.
                if(mPlayType==TYPE_RTMP)
                {
                	RTMPStop();
                }
                else
                	ExitPrivate(); 
                UninitDecoder();
                
                NalBuf = null;
                SockBuf = null;
                
                mPrivateIsRunning = false; 
            	Log.i(TAG,"### PrivateThread() end!");
            	// The network error event, if any, comes before the stopped event.
            	if(isBroken)
            		eventNetworkError();
            	
               
            	eventStopped();
            	mIsPlaying=false; 
            } 
         }
    }
    
    /**
     * Runs the native RTSP server on its own thread until that call returns.
     */
    class RTSPServerThread extends Thread  {
		public void run() {
			RTSPServerStart();
		}
    }
    
    /**
     * Plays meeting audio as raw bytes from the client, waiting 50 ms whenever nothing arrives. It
     * ends on isQuit or when mAudioIsPlaying is cleared.
     */
    class ConfAudioThread extends Thread {
    	public void run() {
    		byte[] SockBuf = new byte[64000];
    		
    		mAudioIsPlaying=true;
    		Log.i(TAG,"### ConfAudioThread() start!");
            
            while ((mAudioIsPlaying)&&(!isQuit)) {
                int ret = meetingClient.recvAudioBuf(SockBuf);        
        		
                if (ret <= 0) 
                {
                	try {
						sleep(50);
						continue;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }	
                
                if (mAudioIsPlaying && !isQuit)                	
                {
            		mAudioTrack.play();
            		mAudioTrack.write(SockBuf, 0, ret);
            		mAudioTrack.stop();
                }
            }           
            SockBuf = null;
                       
            Log.i(TAG,"### ConfAudioThread() end!");
    	}
    }

    /**
     * Audio receive loop for the private and mjpeg schemes. Only packets of exactly 640 bytes with
     * type 0x0302 are played; others are skipped.
     */
    class AudioThread extends Thread {
    	public void run() {
    		byte[] SockBuf = new byte[64000];
    		int[] mType = new int[1];
    		long[] mTime1=new long[1];
    		
    		mAudioIsPlaying=true;
    		Log.i(TAG,"### AudioThread() start!");
            
            while ((mAudioIsPlaying)&&(!isQuit)) {
                int ret = RcvAudioBuf(SockBuf, mType, mTime1);        
        		
                if (ret <= 0) {
                	try {
						sleep(50);
						continue;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }	
                
                if (ret == 640 && mType[0] == 0x0302 && mAudioIsPlaying && !isQuit)                	
                {
            		mAudioTrack.play();
            		mAudioTrack.write(SockBuf, 0, ret);
            		mAudioTrack.stop();
                }
            }           
            SockBuf = null;
            
            Log.i(TAG,"### AudioThread() end!");
    	}
    }
    
    /**
     * audioQueue carries microphone bytes from AudioRecordThread to SendRecordThread. videoQueue
     * receives frames from AVAPIBufferThread.
     */
    BufferQueue audioQueue=null;
    BufferQueue videoQueue=null;
    
    /**
     * Capture thread: creates the queue on first use (capacity argument 200000) or empties it,
     * starts the sender, then reads the microphone into the queue until recording stops or isQuit.
     */
    class AudioRecordThread extends Thread {
    	public void run() {
    		if(audioQueue==null)
    			audioQueue=new BufferQueue(200000);
    		else
    			audioQueue.clear();
    		mAudioIsRecording=true;
    		// The sender starts after mAudioIsRecording is set, so its loop condition is true from
    		// the start.
    		new SendRecordThread().start();
            
			Log.i(TAG,"### AudioRecordThread() start!");
			
			mAudioRecord.startRecording();
			while (mAudioIsRecording && !isQuit)
	        {
	            int byteRead = mAudioRecord.read(m_in_bytes, 0, m_in_buf_size);
	            if (byteRead > 0)
	            	audioQueue.append(m_in_bytes, 0, byteRead);
	        }
	        // Stops the microphone when the loop ends, whatever ended it.
	        mAudioRecord.stop();
	        mAudioIsRecording=false;        	
	        
	        Log.i(TAG,"### AudioRecordThread() end!");
    	}
    }
    
    /**
     * Sender: reads PKG_SIZE-byte packages from audioQueue, encodes them if the codec needs it and
     * sends them over the current protocol. The encoder is initialized only for IMA ADPCM, G.726
     * and A-law, and released at the end only for those codecs.
     */
    class SendRecordThread extends Thread {
    	public void run() {
    		byte[] bytes_pkg = new byte[PKG_SIZE];
    		byte[] bytes_pkg_encode = new byte[PKG_SIZE];
    		byte[] bytes_pkg_send = new byte[PKG_SIZE];
    		boolean isAVAPI = false;
    		boolean isMeeting=false;			
    		
    		if(mProtocol.equals(String.valueOf("avapi"))){
    			isAVAPI = true;
    		}
    		if(mProtocol.equals(String.valueOf("meeting")))
    			isMeeting=true;
    		// Linear PCM and the meeting codec skip the encoder and send captured bytes unchanged.
    		// If the encoder fails to start, the thread logs the failure and returns while capture
    		// goes on.
    		if(mAudioCodec != CODEC_ID_ADPCM_IMA_WS && mAudioCodec != CODEC_ID_ADPCM_G726 
    				&& mAudioCodec != CODEC_ID_PCM_ALAW
    				|| InitAudioEncoder(mAudioCodec) >= 0)
    		{

    			Log.i(TAG,"### SendRecordThread() start!");
    			
    			while(mAudioIsRecording && !isQuit){
    				// Only full packages are taken from the queue.
    				if(audioQueue.getCount() >= PKG_SIZE){
	    				
	    				int readByte = audioQueue.read(bytes_pkg, 0, PKG_SIZE);
	    				if (readByte > 0){
	    					int encodeByte=0;
	    					if(mAudioCodec != CODEC_ID_ADPCM_IMA_WS && mAudioCodec != CODEC_ID_ADPCM_G726 && mAudioCodec != CODEC_ID_PCM_ALAW)
	    					{
	    						encodeByte = readByte;	
	    						System.arraycopy(bytes_pkg, 0, bytes_pkg_encode, 0, readByte);
	    					}
	    					else
	    					{
	    						encodeByte = EncodeAudio(mAudioCodec, bytes_pkg, readByte, bytes_pkg_encode);
	    					}
		    				if(isAVAPI){
		    					
		    					// G.726 output longer than 40 bytes is split into 40-byte sends,
		    					// and the last send carries the rest. For example, 100 bytes gives
		    					// packnum 2, sent as 40 and then 60.
		    					if((mAudioCodec == CODEC_ID_ADPCM_G726) && (encodeByte > 40)){
		    						int packnum=0;
		    						packnum=encodeByte/40;
		    						
		    						for(int i=0;i<packnum;i++){
		    							if(i == packnum - 1)
		    							{
		    								System.arraycopy(bytes_pkg_encode, i*40, bytes_pkg_send, 0, encodeByte-i*40);
		    								SendSpeakerData(bytes_pkg_send, encodeByte-i*40);
		    							}
		    							else
		    							{
		    								System.arraycopy(bytes_pkg_encode, i*40, bytes_pkg_send, 0, 40);
			    							SendSpeakerData(bytes_pkg_send, 40);
		    							}
		    						}	    						

	    						}
		    					else if((mAudioCodec == CODEC_ID_PCM_ALAW) && (encodeByte > 160)){
		    						// A-law output longer than 160 bytes is split in the same way
		    						// with 160-byte pieces; for example, 320 bytes go out as 160
		    						// and 160.
		    						int packnum=0;
		    						packnum=encodeByte/160;
		    						
		    						for(int i=0;i<packnum;i++){
		    							if(i == packnum - 1)
		    							{
		    								System.arraycopy(bytes_pkg_encode, i*160, bytes_pkg_send, 0, encodeByte-i*160);
		    								SendSpeakerData(bytes_pkg_send, encodeByte-i*160);
		    							}
		    							else
		    							{
		    								System.arraycopy(bytes_pkg_encode, i*160, bytes_pkg_send, 0, 160);
			    							SendSpeakerData(bytes_pkg_send, 160);
		    							}
		    						}	    						

	    						}
		    					else
		    						SendSpeakerData(bytes_pkg_encode, encodeByte);
		    					
	    				}
	    				else if(isMeeting){
	    					// Meeting talk-back goes through the client and other schemes through
	    					// the native SendAudioStream, each as one package.
	    					meetingClient.sendAudioData(bytes_pkg_encode,encodeByte);
	    				}
		    			else{
		    				SendAudioStream(bytes_pkg_encode, encodeByte);
		    			}
	    			}
	    			}
    			}
    			
    			bytes_pkg = null;
    			bytes_pkg_encode = null;
    			bytes_pkg_send = null;
    			
    			if(mAudioCodec == CODEC_ID_ADPCM_IMA_WS || mAudioCodec == CODEC_ID_ADPCM_G726 || mAudioCodec == CODEC_ID_PCM_ALAW)
    				UninitAudioEncoder();
    			Log.i(TAG,"### SendRecordThread() end!");
    		}else{
    			Log.e(TAG, "Init Audio Encoder failed!");
    		}
    	}
    }
    
/**
 * RTSP receive loop: packets from the native RTSP client are split into H.264 NAL units with
 * MergeBuffer, decoded into mPixel and drawn. It uses the same start-code and
 * sequence-parameter-set rules as PrivateThread. It ends on isQuit or a broken connection, then
 * closes the RTSP session and reports the events.
 */
class RTSPThread extends Thread  {
        
	    public void run() {
	        
	        boolean bFirst = true;
            boolean bFindPPS = true;
            int NalBufUsed = 0;   
            
            byte[] NalBuf = new byte[409800];
            byte[] SockBuf = new byte[409800];
            int[] mType = new int[1];
            long[] mTime1=new long[1];
            long[] mTime2=new long[1];
            boolean isBroken=false;
            boolean isFirstPackage = true;
            
            // Always the H.264 decoder.
            InitDecoder(1,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext );

            mRTSPIsRunning = true;
        	Log.i(TAG,"### RTSPThread() start!");
            eventPlaying();
            mIsPlaying=true;
            int ret = 0;
            while ((!Thread.currentThread().isInterrupted()) && (!isQuit)) {
            	// Queue size sampled before each receive; it chooses between timestamp pacing and
            	// the fixed table.
            	int count= RTSPQueryQueueSize();
                ret = RTSPRcv(SockBuf, mType, mTime1);
                if (ret == 0) {
                	try {
						sleep(50);
						continue;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }	
                if(mType[0]==1)
                {
                	Log.e(TAG, "Broken Pipe！！！！");
                	isQuit=true;
                	isBroken=true;
                	continue;
                }
                
                if(ret > 0 && mType[0] == 0x0301){
	            	if (mVideoIsRecording==true){
	            		try {
							saveFile(SockBuf,ret);
						} catch (IOException e) {
						}
	            	}	                	  
	                	
	                
	        		if (RTSPNextTime(mTime2)==0)
	        			mTime2[0]=0;
	        	  	if (isFirstPackage == true){
	        	  		isFirstPackage = false;
	        	  	}
	        	  	int SockBufUsed = 0;
		        	while (ret - SockBufUsed > 0) {
		      			if (NalBufUsed >= NalBuf.length) {
		      				NalBuf[0] = 0;
		      				NalBuf[1] = 0;
		      				NalBuf[2] = 0;
		      				NalBuf[3] = 1;
		      				NalBufUsed = 4;
		      			}
		      			int nalLen = MergeBuffer(NalBuf, NalBufUsed, SockBuf,SockBufUsed, ret - SockBufUsed);
		      	
		      			NalBufUsed += nalLen;
		      			SockBufUsed += nalLen;
		      			
		      			while (mTrans == 1) {
		      				
							mTrans = -1; 
							if(bFindPPS){
		  						if((NalBuf[4] & 0x1F) == 7){
		  							bFindPPS =false;
		  						} else {
		  							NalBuf[0] = 0;
		      				        NalBuf[1] = 0;
		      				        NalBuf[2] = 0;
		      				        NalBuf[3] = 1;
		      				        NalBufUsed = 4;
		      				        break;
		  						}
		  					}
		  					int IFrame = DecoderNal(NalBuf,NalBufUsed - 4, mPixel,mActualVideoWidth,mActualVideoHeight);
		  					if(IFrame>0)
		                	{
		  						
		                        if (bFirst == true)
		                        {
		                        	if(mActualVideoWidth[0] > 0 && mActualVideoHeight[0] > 0)
		                        	{
			                        	setActualVideoSize(mActualVideoWidth[0], mActualVideoHeight[0]);
			                        	bFirst = false;
		                        	}		                        	
		                        }
		                        else
		                        {
		                        	postInvalidate();
		                        	// With three or fewer packets queued, it sleeps for the gap
		                        	// between this frame's time and the next one from
		                        	// RTSPNextTime. Frames 40 ms apart give a 40 ms sleep. mTime2
		                        	// is zeroed when no next time is known, so the gap is not
		                        	// positive and the sleep is 70 ms.
		                        	long duration = mTime2[0] - mTime1[0];
		                            try {
		                            	if(count<=3){
		                            		if(duration>0)
												sleep(duration);
		        					            else
		        					            	sleep(70);
		                            	}
		                            	else
		                            	{	
		                            		if (count <= 10)
                                             sleep(70);
                                            else if(count > 10 && count <= 15)
                                             sleep(60);
                                            else if(count > 15 && count <= 20)
                                             sleep(50);
                                            else if(count > 20 && count <= 25)
                                             sleep(45);
                                            else if(count > 25 && count <= 30)
                                             sleep(40);
                                            else if(count > 30 && count <= 35)
                                             sleep(30);
                                            else if(count > 35 && count <= 40)
                                             sleep(20);
		                            	}
		                            	
		        					} catch (InterruptedException e) {
		        						e.printStackTrace();
		        					}
		                        }
		                	}	
                            NalBuf[0] = 0;
                            NalBuf[1] = 0;
                            NalBuf[2] = 0;
                            NalBuf[3] = 1;
			        		NalBufUsed = 4;
		      			}
		      		}   
                }
                
            }

            RTSPExit();  
            UninitDecoder();

            NalBuf = null;
            SockBuf = null;
            
            mRTSPIsRunning = false;            
        	Log.i(TAG,"### RTSPThread() end!");
        	if(isBroken)	
        		eventNetworkError();
        	eventStopped(); 
        	mIsPlaying=false; 
	    }
}

    /**
     * Connects the RTSP client with up to six attempts, 200 ms apart. Only a result of exactly 0
     * starts RTSPThread; any other value reports eventError(-1).
     */
    class RTSPInitThread extends Thread  {
	    public void run() {
	    	
	    	Log.i(TAG,"### RTSPInitThread() start!");
	    	int ret;
	    	int i = 5;

	    	while(true) {
	            ret = RTSPInit(mURL, mPort, mPackageName, mContext);
	            if (ret >= 0)
                    break;
	            
	            if (i == 0)
	                break;
	            
	            try {
					sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	            
	            i--;
	    	}
	    	
	    	
	    	if (ret == 0) {
	            new RTSPThread().start();
            } else {
            	eventError(-1);
        		Log.i(TAG,"### RTSPInitThread()-RTSPInit("+mURL+") fail!");
            }  
	    }
    }
    
    /**
     * Plays a local file of H.264 or MJPEG data, reading 2048 bytes at a time and splitting NAL
     * units with MergeBuffer. Frames are paced at a fixed 115 ms, and there is no wait for a
     * sequence parameter set. While paused, it checks every 50 ms. It ends at end of file, on
     * isQuit or on interruption.
     */
    class PlayFileThread extends Thread {
	    public void run() {
	    	mIsPause = false;
	    	boolean bFirst = true;
            int NalBufUsed = 0;     
	        
            byte[] NalBuf = new byte[409800];
            byte[] SockBuf = new byte[2048];
            int bytesRead = 0;
            
            InputStream fileIS;           
			try {
				fileIS = new FileInputStream(mFileName);
			} catch (FileNotFoundException e) {				
				e.printStackTrace();
				return;
			}
			
			if (mPlayType == TYPE_MJPEG) {
				InitDecoder(2,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext);
	        } else {
				InitDecoder(1,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext);
	        }
            
            mPlayFileIsRunning = true;
            Log.i(TAG,"### PlayFileThread() start!");
            eventPlaying();
            mIsPlaying=true;
            while ((!Thread.currentThread().isInterrupted()) && (!isQuit)) {
            	if (mIsPause==true){
            		try {
						sleep(50);
						continue;
					} catch (InterruptedException e1) {
					}
            	}
            	
            	try {
					bytesRead = fileIS.read(SockBuf, 0, 2048);
				} catch (IOException e) {
				}
            	
            	// End of file, or nothing read, ends playback.
            	if(bytesRead <= 0){
            		break;
            	}
            	
            	int SockBufUsed = 0;
        		while (bytesRead - SockBufUsed > 0 && !isQuit) {
        			if (NalBufUsed >= NalBuf.length) {
        				NalBuf[0] = 0;
        				NalBuf[1] = 0;
        				NalBuf[2] = 0;
        				NalBuf[3] = 1;
        				NalBufUsed = 4;
        			}
        			int nalLen = MergeBuffer(NalBuf, NalBufUsed, SockBuf,SockBufUsed,bytesRead - SockBufUsed);
        			NalBufUsed += nalLen;
        			SockBufUsed += nalLen;   
        			
        			while (mTrans == 1 && !isQuit) {
        				mTrans = -1;
        				int iFreame = DecoderNal(NalBuf, NalBufUsed - 4,mPixel,mActualVideoWidth,mActualVideoHeight);
        				if(iFreame>0)
	                	{
	    	                if (bFirst == true){
	    	                	if(mActualVideoWidth[0] > 0 && mActualVideoHeight[0] > 0)
	    	                	{
		    	                	setActualVideoSize(mActualVideoWidth[0], mActualVideoHeight[0]);
		    	                	bFirst = false;
	    	                	}

	    	                } 
	    	                else{
	    	                	postInvalidate();
	    	                	try {
			                            sleep(115);
	    					    } catch (InterruptedException e) {
	    					            e.printStackTrace();
	    					    }
	    	                	
	    	                }
	                	}
        				
        				NalBuf[0] = 0;
                        NalBuf[1] = 0;
                        NalBuf[2] = 0;
                        NalBuf[3] = 1;
		        		NalBufUsed = 4;
        			}
        		}
            }           
            
            if(fileIS != null){
        		try {
					fileIS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
            
            UninitDecoder();
            NalBuf = null;
            SockBuf = null;
            
            mPlayFileIsRunning = false;            
        	Log.i(TAG,"### PlayFileThread() end!");
        	eventStopped();
        	mIsPlaying=false; 
	    }
    }
    
    /**
     * Plays an H.264 stream read over HTTP in 2048-byte pieces. It uses the same NAL splitting and
     * sequence-parameter-set wait as PrivateThread, with fixed 65 ms pacing. A read error is
     * treated as end of stream.
     */
    class PlayHttpThread extends Thread {
	    public void run() {
	    	mIsPause = false;
	    	boolean bFirst = true;
	    	boolean bFindPPS = true;
            int NalBufUsed = 0;     
	        
            byte[] NalBuf = new byte[409800];
            byte[] SockBuf = new byte[2048];
            int bytesRead = 0;
            
            
            InputStream fileIS;           
			try {		
				URL url=new URL(mCurrentUrl);	
				// Opens one connection only to query the content length, whose value is not kept;
				// the stream is then opened separately.
				url.openConnection().getContentLength();
				fileIS = url.openStream( );
				
			} catch (FileNotFoundException e) {			
				e.printStackTrace();
				return;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			
				InitDecoder(1,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext);
            
            mPlayFileIsRunning = true;
            Log.i(TAG,"### PlayHttpThread() start!");
            eventPlaying();
            mIsPlaying=true;
            while ((!Thread.currentThread().isInterrupted()) && (!isQuit)) {
            	if (mIsPause==true){
            		try {
						sleep(50);
						continue;
					} catch (InterruptedException e1) {
					}
            	}
            	
            	try {
					bytesRead = fileIS.read(SockBuf, 0, 2048);
				} catch (IOException e) {
					bytesRead = -1;
				}
            	
            	if(bytesRead <= 0){
            		break;
            	}
            	
            	int SockBufUsed = 0;
        		while (bytesRead - SockBufUsed > 0) {
        			if (NalBufUsed >= NalBuf.length) {
        				NalBuf[0] = 0;
        				NalBuf[1] = 0;
        				NalBuf[2] = 0;
        				NalBuf[3] = 1;
        				NalBufUsed = 4;
        			}
        			int nalLen = MergeBuffer(NalBuf, NalBufUsed, SockBuf,SockBufUsed,bytesRead - SockBufUsed);
        			NalBufUsed += nalLen;
        			SockBufUsed += nalLen;   
        			
        			while (mTrans == 1) {
        				mTrans = -1;
	        				if(bFindPPS){
	        					if((NalBuf[4] & 0x1F) == 7){
	        						bFindPPS =false;
	        					} else {
	        						NalBuf[0] = 0;
	    					        NalBuf[1] = 0;
	    					        NalBuf[2] = 0;
	    					        NalBuf[3] = 1;
	    					        NalBufUsed = 4;
	    					        break;
	        					}
	        				}
        				int iFreame = DecoderNal(NalBuf, NalBufUsed - 4,mPixel,mActualVideoWidth,mActualVideoHeight);
        				if(iFreame>0)
	                	{
	    	                if (bFirst == true){
	    	                	if(mActualVideoWidth[0] > 0 && mActualVideoHeight[0] > 0)
	    	                	{
		    	                	setActualVideoSize(mActualVideoWidth[0], mActualVideoHeight[0]);
		    	                	bFirst = false;
	    	                	}

	    	                } 
	    	                else{
	    	                	postInvalidate();
	    	                	try {
			                            sleep(65);
	    					    } catch (InterruptedException e) {
	    					            e.printStackTrace();
	    					    }
	    	                	
	    	                }
	                	}
        				
        				NalBuf[0] = 0;
                        NalBuf[1] = 0;
                        NalBuf[2] = 0;
                        NalBuf[3] = 1;
		        		NalBufUsed = 4;
        			}
        		}
            }           
            
            if(fileIS != null){
        		try {
					fileIS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
            
            UninitDecoder();
            NalBuf = null;
            SockBuf = null;
            
            mPlayFileIsRunning = false;            
        	Log.i(TAG,"### PlayHttpThread() end!");
        	eventStopped();
        	mIsPlaying=false; 
	    }
    }
    
    /**
     * Sends a heartbeat in the stream's format, then waits 8 × 500 ms = 4 s. isQuit is checked
     * every half second, so it stops within about 0.5 s of a stop.
     */
    class HeartBeatThread extends Thread {
	    public void run() {
	    	Log.i(TAG,"### HeartBeatThread() start!");
	    	
	    	while ((!isQuit)) {
	    		if (mPlayType == TYPE_MJPEG) {
	    			SendMJPEGHeartBeat();
	    		} else {
	                SendHeartBeat();
	    		}
	            
	            int i = 0;
	            
	            try {
	            	// Waits in short steps so a stop does not have to wait out the full interval.
	            	while (i < 8){
	            		if (isQuit == false) 
	            			sleep(500);
	            		else
	            			break;
	            		
                    	i++;
	                }
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	        }
	    	
	        Log.i(TAG,"### HeartBeatThread() end!");
	    }
    }
    
    /**
     * Connects to the device through the native MJPEG or private client, with up to six attempts
     * 200 ms apart, stopping early if isQuit is set. A result of 0 starts the receive and
     * heartbeat threads; any other result only calls ExitPrivate.
     */
    class ReceiveThread extends Thread  {
	    public void run() {
	        int ret = -1;
	        int i = 0;
	        if (mPlayType == TYPE_MJPEG) {
	        	while(true) {
				    ret = InitMJPEG(mIp, mPort, mUser, mPassword,mPackageName);
	
				    if (ret >= 0 || isQuit == true) {
				    	break;
				    }
				    
				    if (i == 5){
				    	break;
				    }
				    
				    try {
						sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	 
					
				    i++;
				}
	        } else {	        	
	        	while(true) {
				    ret = InitPrivate(mIp, mPort, mUser, mPassword,mPackageName,mContext);
	
				    if (ret >= 0 || isQuit == true) {
				    	break;
				    }
				    
				    if (i == 5){
				    	break;
				    }
				    
				    try {
						sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	 
					
				    i++;
				}
	        }
	        
	        // A positive result also falls through to ExitPrivate; only 0 counts as connected.
	        if (ret == 0) {
	            new PrivateThread().start();
	            new HeartBeatThread().start();
            } else {
            	ExitPrivate();
            }
	    }
    }
    
    /**
     * The native pixel buffer used by PLAYER_FFMPEG. Every allocation is freed in
     * setActualVideoSize, init or release before the reference is dropped.
     */
    public native ByteBuffer allocNativeBuffer(long bufferSize);
      
    public native void freeNativeBuffer(ByteBuffer buffer);

    
    /**
     * Static wrapper around the native RTMP publisher setup; it needs no player instance.
     */
    public static int InitPublisher(String url){
    	return RTMPInitPublisher(url);
    }
    
    
    public static native int RTMPInitPublisher(String url);
    
    public static native int RTMPPublish(byte[] data,int size);
        
    /**
     * Native audio codec calls. AVAPIAudioThread and SendRecordThread initialize the decoder or
     * encoder before use and uninitialize it when they finish.
     */
    public native int DecoderAudio(byte[] in, int len, byte[] out);
    
    public native int EncodeAudio(int codecid, byte[] indat,int len, byte[] outdat);
        
    public native int InitAudioDecoder(int codecid, String aPackageName, Context context);
    
    public native int InitAudioEncoder(int codecid);

    public native int UninitAudioDecoder();
    
    public native int UninitAudioEncoder();
    
    public native int RTSPInit(String aPath, int port, String aPackageName, Context context);

	public static native int EncodeVideo(int codecid, byte[] indat,int len, byte[] outdat,int W,int H);
    
	public static native int InitVideoEncoder(int codecid);
	
	public static native int UninitVideoEncoder();
	
	public native int RTMPPlay(String url);
	
	public native int RTMPStop();
	
	public static native int RTMPClosePublisher();
	
    /**
     * Callers treat a return of 0 as no data yet, type 1 as a broken connection and type 0x0301 as
     * a video packet. The long array receives the packet's time.
     */
    public native int RTSPRcv(byte[] out, int[] type,long[] aNextTime);
    
    public native int RTSPNextTime(long[] aNextTime);
    
    public native int RTSPExit();
    
    /**
     * Same contract as RTSPRcv for the private, buffer and rtmp sources, with 0x0302 marking audio
     * in RcvAudioBuf.
     */
    public native int RcvVideoBuf(byte[] out, int[] type, long[] mCurTime);
    
    public native int QueryVideoQueueSize();
    
    public native double QueryFlow();
    
    public native int RcvAudioBuf(byte[] out, int[] type, long[] mCurTime);
    
    public native int SendHeartBeat();
    
    public native int FillBuffer(byte[] in, int len);
    
    public native int SendReqTalk();
    
    public native int SendCancelTalk();
    
    public native int SendAudioStream(byte[] in, int len);
    
    public native int RTSPQueryQueueSize();
    
    public native double RTSPQueryFlow();
    
    public native int RTSPServerStart();
    
    public native int RTSPStop();
    
    public native int SendReqAudioStream();
    
    public native int SendCancelAudioStream();
    
    public native int SendMJPEGHeartBeat();
    
    public native int InitMJPEG(String aIpaddr, int port, String aUser, String aUserPass,String aPackageName);
    
    public native int SendMJPEGReqAudioStream();
    
    public native int SendMJPEGReqCancelAudioStream();
    
    public native int InitPrivate(String aIpaddr, int port, String aUser, String aUserPass,String aPackageName,Context context);
    
    public native int ExitPrivate();
    
    /**
     * Callers treat a positive return as a decoded frame: its pixels are in out and its size in W
     * and H.
     */
    public native int DecoderNal(byte[] in, int len, byte[] out,int[] W,int[] H);
    
    public native int DecoderNal2(byte[] in, int len, byte[] out,int[] W,int[] H);
    
    public native int NextTime(long[] aNextTime);
     
    /**
     * PlayerThread passes the URL; PrivateThread passes "pipe" together with the first RTMP
     * packet.
     */
    public native int InitPlayer(String aIpaddr, int[] mWidth, int[] mHeight, String aPackageName,Context mContext,byte[] in,int len);
    
    public native int Play();
    
    public native int Stop();
    
    /**
     * Callers pass 1 for H.264 and 2 for MJPEG and treat a negative result as failure.
     * ResetDecoder follows each resize, and UninitDecoder runs when a thread ends.
     */
    public native int InitDecoder(int aType, int aVideoWidth, int aVideoHeigth, String aPackageName,Context mContext);
    public native int ResetDecoder(int aVideoWidth, int aVideoHeigth);
	public native int UninitDecoder();
    
    /**
     * Meeting video: every packet from the client is decoded whole into mPixel, with no NAL
     * splitting, and drawn with queue-based pacing like PrivateThread. Unlike the other loops, it
     * resizes the buffers whenever the decoded size differs from the current one, not just on the
     * first frame.
     */
    class ConfVideoThread extends Thread  {
	    public void run() {
	    	boolean bFirst = true;
	    	byte[] SockBuf = new byte[64000];
	    	boolean isBroken=false;
	        
	        if (InitDecoder(1,mFixedVideoWidth,mFixedVideoHeight,mPackageName,mContext )<0) {
        		Log.e(TAG, "Initial decoder failed.");
        		return;
        	}
	        mPrivateIsRunning = true;
            Log.i(TAG,"### ConfVideoThread() start!");
	    	
            eventPlaying();
            mIsPlaying=true;
            
            while (!Thread.currentThread().isInterrupted() && (isQuit == false)) {
            	int queue = meetingClient.queryVideoQueueSize(); 
            	int ret = meetingClient.recvVideoBuf(SockBuf);
            	
            	if(ret<=0)
            	{
            		try {
            			sleep(20);
            			continue;
            		} catch (InterruptedException e) {
            			e.printStackTrace();
            		}
            	}
	                	  
	                	  if (mVideoIsRecording==true){
	                		try {
								saveFile(SockBuf,ret);
							} catch (IOException e) {
							}	                		
	                	  }  
	                	  
	                	  int len=DecoderNal(SockBuf, ret,mPixel,mActualVideoWidth,mActualVideoHeight);
	                	  if (len>0) {
	                		  // For example, when the stream changes from 1280x720 to 640x360, the
	                		  // next decoded frame triggers setActualVideoSize and that frame is
	                		  // not drawn.
	                		  if (bFirst == true ||mFixedVideoWidth!=mActualVideoWidth[0]||mFixedVideoHeight!=mActualVideoHeight[0]){                  			
			                        if(mActualVideoWidth[0] > 0 && mActualVideoHeight[0] > 0)                  		
			                        {
			                        	setActualVideoSize(mActualVideoWidth[0], mActualVideoHeight[0]);
				                        	bFirst=false;
			                        }
	                		  } else {
	    	                	
	    	                		postInvalidate();
	    	                		try {
	    	                			if (queue<=10) 
	    	                			{
	    	                				sleep(70);
	    	                			}
	    	                			else if(queue>10&&queue<=15) 
	    	                				sleep(60);
	    	                			else if(queue>15&&queue<=20) 
	    	                				sleep(50);
	    	                			else if(queue>20&&queue<=25) 
	    	                				sleep(45);
	    	                			else if(queue>25&&queue<=30) 
	    	                				sleep(40);
	    	                			else if(queue>30&&queue<=35) 
	    	                				sleep(30);
	    	                			else if(queue>35&&queue<=40) 
	    	                				sleep(20);
	    	                		} catch (InterruptedException e) {
	    	                			e.printStackTrace();
	    	                		}
	                		}
	                	}
            } 
        	
            UninitDecoder();

            SockBuf=null;
        	mPrivateIsRunning = false;
        	Log.i(TAG,"### ConfVideoThread() end!");
            if(isBroken)
            	eventNetworkError();
            
        	eventStopped();
        	mIsPlaying=false; 
	    }
    }
    
}
