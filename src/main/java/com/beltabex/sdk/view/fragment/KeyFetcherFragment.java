/*
 * Shows an access key as a QR code inside a Fragment, fetched through a KeyFetcher either by room
 * details or by a single number. Callers configure it with chained setters and then call
 * requestKey or requestKeyById. Results come back through onSuccess and onError, which post work
 * to a main-looper handler, update the views and forward the outcome to the
 * KeyFetcherViewListener. onCreateView must run and setListener must be called before any result
 * arrives, because the callbacks use the handler and the listener directly.
 */
package com.beltabex.sdk.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.beltabex.sdk.R;
import com.beltabex.sdk.domain.pojo.QRCode;
import com.beltabex.sdk.fetcher.KeyFetcher;
import com.beltabex.sdk.fetcher.listener.KeyFetcherListener;
import com.beltabex.sdk.util.Precondition;
import com.beltabex.sdk.util.QRCodeUtils;
import com.beltabex.sdk.util.ViewUtil;
import com.beltabex.sdk.view.LoadingView;
import com.beltabex.sdk.view.listener.KeyFetcherViewListener;

public final class KeyFetcherFragment extends Fragment implements LoadingView, KeyFetcherListener {

  private String appId;
  private String token;
  private KeyFetcher keyFetcher;

  private ProgressBar progressBar;
  private ImageView keyDrawable;
  private ImageView keyLogo;
  private TextView roomName;
  private ImageView commercial;

  private String communityNo;
  private String buildNo;
  private String floorNo;
  private String roomNo;
  private String mobile;

  private String startTime;
  private String endTime;

  /**
   * Starts true, so a tap on the key before any explicit request repeats the room-based fetch.
   */
  private boolean isRequestByRoom = true;
  private String no;

  /**
   * Created in onCreateView; callbacks that run before the view exists would find it null.
   */
  private Handler mHandler;
  /**
   * Side length in pixels of the square QR bitmap, read once from the size_qr_code dimension.
   */
  private int mQRCodeSize;

  private KeyFetcherViewListener listener;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_key, container, false);
    progressBar = (ProgressBar) view.findViewById(R.id.key_progress);
    keyDrawable = (ImageView) view.findViewById(R.id.key_drawable);
    keyDrawable.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps are ignored while the key image is hidden, which is the case during showLoading and
        // after onError.
        if (v.getVisibility() == View.VISIBLE) {
          // Repeats whichever kind of request was made most recently, since each request method
          // records its kind in isRequestByRoom.
          if (isRequestByRoom) {
            requestKey();
          } else {
            requestKeyById();
          }
        }
      }
    });
    keyLogo = (ImageView) view.findViewById(R.id.key_logo);
    roomName = (TextView) view.findViewById(R.id.key_room);
    commercial = (ImageView) view.findViewById(R.id.key_commercial);

    mHandler = new Handler(Looper.getMainLooper());
    mQRCodeSize = getResources().getDimensionPixelSize(R.dimen.size_qr_code);

    return view;
  }

  @Override
  public void showLoading() {
    keyDrawable.setVisibility(View.INVISIBLE);
    keyLogo.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    keyDrawable.setVisibility(View.VISIBLE);
    keyLogo.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showError(String message, int status) {
    listener.onError(message, status);
  }

  public void requestKey() {
    // The fetcher is built only once, so appId and token are read only on the first request of
    // either kind. Later calls to setId or setToken do not reach it, while community changes are
    // pushed through setCommunityNo.
    if (keyFetcher == null) {
      keyFetcher = new KeyFetcher(appId, token);
      keyFetcher.setCommunityNo(communityNo);
      keyFetcher.setListener(this);
    }

    isRequestByRoom = true;
    // The room fields are read at call time, so setter changes take effect on the next request
    // without rebuilding the fetcher.
    keyFetcher.get(mobile, buildNo, floorNo, roomNo, startTime, endTime);
  }

  public void requestKeyById() {
    if (keyFetcher == null) {
      keyFetcher = new KeyFetcher(appId, token);
      keyFetcher.setCommunityNo(communityNo);
      keyFetcher.setListener(this);
    }

    isRequestByRoom = false;
    // communityNo is passed here as well as having been set on the fetcher when it was created.
    keyFetcher.getById(communityNo, no);
  }

  public KeyFetcherViewListener getListener() {
    return listener;
  }

  public KeyFetcherFragment setListener(@NonNull KeyFetcherViewListener listener) {
    // Rejects a null listener up front, because showError and both callbacks call it without
    // checking.
    Precondition.checkNotNull(listener);
    this.listener = listener;

    return this;
  }

  public String getCommunityNo() {
    return communityNo;
  }

  public KeyFetcherFragment setCommunityNo(String communityNo) {
    this.communityNo = communityNo;
    // The comparison is by reference, so the update is skipped only when the very same String
    // object is already set; any other value is pushed to the existing fetcher.
    if (keyFetcher != null && keyFetcher.getCommunityNo() != communityNo) {
      keyFetcher.setCommunityNo(communityNo);
    }

    return this;
  }

  public String getBuildNo() {
    return buildNo;
  }

  public KeyFetcherFragment setBuildNo(String buildNo) {
    this.buildNo = buildNo;
    return this;
  }

  public String getFloorNo() {
    return floorNo;
  }

  public KeyFetcherFragment setFloorNo(String floorNo) {
    this.floorNo = floorNo;
    return this;
  }

  public String getRoomNo() {
    return roomNo;
  }

  public KeyFetcherFragment setRoomNo(String roomNo) {
    this.roomNo = roomNo;
    return this;
  }

  public String getStartTime() {
    return startTime;
  }

  public KeyFetcherFragment setStartTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

  public String getEndTime() {
    return endTime;
  }

  public KeyFetcherFragment setEndTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

  /**
   * Stores the application id that is passed to the KeyFetcher constructor.
   */
  public KeyFetcherFragment setId(String id) {
    this.appId = id;
    return this;
  }

  public KeyFetcherFragment setToken(String token) {
    this.token = token;
    return this;
  }

  public String getMobile() {
    return mobile;
  }

  public KeyFetcherFragment setMobile(String mobile) {
    this.mobile = mobile;
    return this;
  }

  public String getNo() {
    return no;
  }

  public KeyFetcherFragment setNo(String no) {
    this.no = no;
    return this;
  }

  @Override
  public void onSuccess(final QRCode key) {
    // Posted to the main looper so that every view change below runs on the UI thread.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // If the fragment is no longer attached to an activity, the result is dropped and the
        // listener is not notified.
        if (getActivity() == null) {
          return;
        }
        hideLoading();

        // The key data is rendered as a mQRCodeSize by mQRCodeSize bitmap; with a dimension of 200
        // px this gives a 200x200 image.
        Bitmap bitmap = QRCodeUtils.createBitmapFromStr(key.getData(), mQRCodeSize, mQRCodeSize);
        keyDrawable.setImageBitmap(bitmap);
        roomName.setText(key.getAddress());
        // The logo falls back to the bundled icon both while it loads and when loading fails.
        Picasso.with(getActivity())
            .load(key.getLogo())
            .placeholder(R.mipmap.ic_beltabex_logo)
            .error(R.mipmap.ic_beltabex_logo)
            .resizeDimen(R.dimen.size_logo, R.dimen.size_logo)
            .centerInside()
            .into(keyLogo);

        // TextUtils.isEmpty treats both null and "" as having no commercial image, so the slot is
        // hidden in either case.
        if (TextUtils.isEmpty(key.getCommercial())) {
          commercial.setVisibility(View.INVISIBLE);
        } else {
          commercial.setVisibility(View.VISIBLE);
          Picasso.with(getActivity())
              .load(key.getCommercial())
              .placeholder(R.mipmap.ic_beltabex_logo)
              .error(R.mipmap.ic_beltabex_logo)
              .resizeDimen(R.dimen.size_logo, R.dimen.size_logo)
              .centerInside()
              .into(commercial);
        }

        getListener().onSuccess();
      }
    });

  }

  @Override
  public void onError(final String message, final int status) {
    // Clears the address and hides the key, logo and progress bar, so nothing can be tapped until
    // a request is made from code again.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        roomName.setText("");
        keyDrawable.setVisibility(View.INVISIBLE);
        keyLogo.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        getListener().onError(message, status);
      }
    });
  }
}
