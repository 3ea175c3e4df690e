/*
 * A fragment that shows a grid of five animation previews, each with an icon and a label. Tapping
 * an icon opens PreviewAnimation with that item's index in the "animation" extra. The adapter
 * inflates a new item view on every getView call and picks the label and icon by position.
 */
package wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import util.Defaults;

import com.zh.wallpaper.ui.PreviewAnimation;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

public class SecondPageFragment extends Fragment {

	public RelativeLayout rootView = null;
	public GridView gridView;
	public PreviewAdapter previewAdapter = null;
	public final int columnCount = 5;
	public final String tag = "MSSPreview";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(LayoutRes.gridLayout, container, false);
		gridView = rootView.findViewById(IdRes.gridId);
		previewAdapter = new PreviewAdapter();
		gridView.setAdapter(previewAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public class PreviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is fixed at five to match the cases in getView, so getAnimationNames must
			// return at least five names.
			return 5;
		}

		@Override
		public Object getItem(int position) {
			// There are no backing data objects; each item is defined only by its position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call inflates a new item view.
			View ret = LayoutInflater.from(getActivity()).inflate(LayoutRes.previewItemLayout, parent, false);
			ImageView iv = ret.findViewById(IdRes.previewIconId);
			Button bt = ret.findViewById(IdRes.previewLabelId);
			// The label and icon both follow position; any other position keeps the layout's
			// defaults.
			switch (position) {
			case 0:
				bt.setText(Defaults.getAnimationNames(getActivity())[0]);
				iv.setImageResource(DrawableRes.previewIcon0);
				break;
			case 1:
				bt.setText(Defaults.getAnimationNames(getActivity())[1]);
				iv.setImageResource(DrawableRes.previewIcon1);
				break;
			case 2:
				bt.setText(Defaults.getAnimationNames(getActivity())[2]);
				iv.setImageResource(DrawableRes.previewIcon2);
				break;
			case 3:
				bt.setText(Defaults.getAnimationNames(getActivity())[3]);
				iv.setImageResource(DrawableRes.previewIcon3);
				break;
			case 4:
				bt.setText(Defaults.getAnimationNames(getActivity())[4]);
				iv.setImageResource(DrawableRes.previewIcon4);
				break;
			default:
				break;
			}

			// position is final, so each click handler keeps the index of the item it was bound
			// to.
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Each case stores the position itself, so "animation" equals the tapped
					// index; any other position leaves the bundle empty.
					switch (position) {
					case 0:
						bundle.putInt("animation", 0);
						break;
					case 1:
						bundle.putInt("animation", 1);
						break;
					case 2:
						bundle.putInt("animation", 2);
						break;
					case 3:
						bundle.putInt("animation", 3);
						break;
					case 4:
						bundle.putInt("animation", 4);
						break;
					default:
						break;
					}
					Log.i(tag, position + "");
					intent.putExtras(bundle);
					intent.setClass(getActivity(), PreviewAnimation.class);
					// Started through the host activity returned by getActivity().
					getActivity().startActivity(intent);
				}
			});
			return ret;
		}
	}
}
