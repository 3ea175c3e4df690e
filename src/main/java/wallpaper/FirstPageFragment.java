/*
 * A fragment that shows one image divided into five touch zones by two slanted lines. Pressing a
 * zone swaps in that zone's image; releasing restores the default image and opens the screen for
 * the zone under the finger. getTouchZone maps a touch point to a zone using ratios of the view
 * size and the lines from getZoneThreshold. setWallpaperForZone swaps bitmaps and keeps
 * isDefaultZone up to date, and onTouch drives both for each gesture. The nested handler acts on
 * two message codes, updating the dialog's message or re-initializing the host activity's bound
 * service.
 */
package wallpaper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zh.wallpaper.ui.CallSet;
import com.zh.wallpaper.ui.CharingSet;
import com.zh.wallpaper.ui.DesktopSet;
import com.zh.wallpaper.ui.LockScreenSet;
import com.zh.wallpaper.ui.MSS;
import com.zh.wallpaper.ui.SMSSet;
import com.zh.wallpaper.ui.Setting;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

public class FirstPageFragment extends Fragment implements View.OnTouchListener {

	public RelativeLayout rootView = null;
	public ImageView wallpaperView = null;
	public AlertDialog alertDialog = null;
	public WallpaperHandler zoneHandler = null;
	/**
	 * This is true while the zone 0 image is shown, which lets release and cancel skip reloading
	 * it.
	 */
	public boolean isDefaultZone = true;

	public SharedPreferences datePrefs;
	public SharedPreferences tipPrefs;
	public SharedPreferences userPrefs;

	public static AlertDialog getAlertDialog(FirstPageFragment fragment) {
		return fragment.alertDialog;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		datePrefs=getActivity().getSharedPreferences("date",Context.MODE_PRIVATE);
		tipPrefs=getActivity().getSharedPreferences("tip",Context.MODE_PRIVATE);
		userPrefs=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
		// A Handler created with no arguments binds to the looper of the thread running onCreate.
		zoneHandler = new WallpaperHandler();
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(LayoutRes.wallpaperLayout, container, false);
		wallpaperView = rootView.findViewById(IdRes.zoneImage);
		wallpaperView.setOnTouchListener(this);
		return rootView;
	}

	public final int getTouchZone(MotionEvent event) {
		// Coordinates are scaled to 0..1 of the view size, so the zone lines work at any displayed
		// size.
		float xRatio = event.getX() / wallpaperView.getWidth();
		float yRatio = event.getY() / wallpaperView.getHeight();

		if (yRatio < 0.434628975267f && xRatio < getZoneThreshold(yRatio, 0))
			return 2;
		if (yRatio < 0.285630172943f && xRatio > getZoneThreshold(yRatio, 0))
			return 3;
		if (yRatio > 0.434628975267f && xRatio < getZoneThreshold(yRatio, 0))
			return 1;
		if (yRatio > 0.285630172943f && xRatio > getZoneThreshold(yRatio, 0) && xRatio > getZoneThreshold(yRatio, 1))
			return 4;
		if (xRatio < getZoneThreshold(yRatio, 1) && xRatio > getZoneThreshold(yRatio, 0))
			return 5;
		return -1;
	}

	public final void setWallpaperForZone(int zone) {
		// The old bitmap is captured before the swap so it can be recycled once the view no longer
		// shows it; the view's drawable must be a BitmapDrawable.
		Bitmap oldImage = ((BitmapDrawable) wallpaperView.getDrawable()).getBitmap();

		switch (zone) {
		case 0:
			isDefaultZone = true;
			// Every press decodes a fresh bitmap from resources and then frees the previous one.
			wallpaperView.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.zone0));
			recycleBitmap(oldImage);
			break;
		case 1:
			isDefaultZone = false;
			wallpaperView.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.zone1));
			recycleBitmap(oldImage);
			break;
		case 2:
			isDefaultZone = false;
			wallpaperView.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.zone2));
			recycleBitmap(oldImage);
			break;
		case 3:
			isDefaultZone = false;
			wallpaperView.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.zone3));
			recycleBitmap(oldImage);
			break;
		case 4:
			isDefaultZone = false;
			wallpaperView.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.zone4));
			recycleBitmap(oldImage);
			break;
		case 5:
			isDefaultZone = false;
			wallpaperView.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.zone5));
			recycleBitmap(oldImage);
			break;
		// Any other value, including -1 from getTouchZone, leaves the image, isDefaultZone and the
		// old bitmap untouched.
		default:
			break;

		}
	}

	public final void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null)
			bitmap.recycle();
	}

	@SuppressLint("HandlerLeak")
	public class WallpaperHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The alertDialog field must be non-null by the time message 0 arrives.
				getAlertDialog(FirstPageFragment.this).setMessage(Setting.getFirstRunNotice(getActivity()));
				
				break;
			case 3:
				// The host activity must be an MSS for this cast to work. The service is
				// re-initialized and refreshed only when it is bound; control then falls into
				// default, which only breaks.
				if(((MSS)getActivity()).boundService!=null){
				((MSS)getActivity()).boundService.initialize();
				((MSS)getActivity()).boundService.refreshSettings();
				}
			default:
				break;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if ((v.getId() == IdRes.zoneImage)){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Pressing highlights the zone under the finger, or leaves the image as it is for
				// -1.
				setWallpaperForZone(getTouchZone(event));
				event.getRawX();
				break;
			case MotionEvent.ACTION_UP:
				// Release restores the default image first, then uses the release point rather
				// than the press point to choose the screen to open.
				if (!isDefaultZone)
					setWallpaperForZone(0);

				switch (getTouchZone(event)) {
				case 1:
					startActivity(new Intent()
							.setClass(getActivity(), CallSet.class));
					break;
				case 2:
					startActivity(new Intent()
							.setClass(getActivity(), DesktopSet.class));
					break;
				case 3:
					startActivity(new Intent()
							.setClass(getActivity(), LockScreenSet.class));
					break;
				case 4:
					startActivity(new Intent()
							.setClass(getActivity(), SMSSet.class));
					break;
				case 5:
					startActivity(new Intent()
							.setClass(getActivity(), CharingSet.class));
					break;
				default:
					break;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture only restores the default image and opens nothing.
				if (!isDefaultZone)
					setWallpaperForZone(0);
				break;
			default:
				break;
			}
		}

		// Always consuming the event keeps the view receiving the up and cancel events of the
		// gesture.
		return true;
	}

	// 返回分区边界直线在给定高度比例处对应的宽度比例
	public final float getZoneThreshold(float heightRatio, int line) {
		switch (line) {
		case 0:
			return (764f - 484f * heightRatio) / 1080f;
		case 1:
			return (1698f * heightRatio - 432f) / 1266f;
		default:
			return 0;
		}
	}
	
	public final void init(){
		
	}

}
