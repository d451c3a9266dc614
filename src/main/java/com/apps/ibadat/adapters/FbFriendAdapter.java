/*
 * Builds one recycled row per bean, loading each picture through the shared ImageLoader and wiring
 * the row's action label back to the hosting screen. The type passed in fixes both the label text
 * and which screen method a tap calls, and the row position is handed to that method. The activity
 * must be a FacebookFriendsListActivity, or the cast in the click handler fails.
 */
package com.apps.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.activities.FacebookFriendsListActivity;
import com.apps.ibadat.bean.FbFriendsDetailBean;
import com.apps.ibadat.loader.ImageLoader;

import java.util.List;

/**
 * Rows of the Facebook friends screen: type 2 lists friends, each with an invite button; type 1
 * lists groups, each with a post button. The list is the screen's own, so pages it appends show
 * after notifyDataSetChanged.
 */
public class FbFriendAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Activity mActivity;
	private List<FbFriendsDetailBean> fbFriendsDetailBeans;
	private int type;

	public FbFriendAdapter(List<FbFriendsDetailBean> fbFriendsDetailBeans, Activity activity, int type) {
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mActivity = activity;
		this.fbFriendsDetailBeans = fbFriendsDetailBeans;
		this.type = type;
	}

	@Override
	public int getCount() {
		return fbFriendsDetailBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return fbFriendsDetailBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions; rows are not tracked by any stable key.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Holder holder;
		// A new row is inflated and its child views cached in a Holder; a recycled row reuses the
		// Holder from its tag.
		if (v == null) {
			holder = new Holder();
			v = layoutInflater.inflate(R.layout.fb_friends_list_row, parent, false);
			holder.mPicture = (ImageView) v.findViewById(R.id.fb_friend_imageview);
			holder.mName = (TextView) v.findViewById(R.id.fb_friend_name_textview);
			holder.mAction = (TextView) v.findViewById(R.id.fb_friend_action_textview);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		holder.mName.setText(fbFriendsDetailBeans.get(position).getFbFriendName());
		// Only a non-null picture reference is handed to the loader, together with the
		// fb_friend_picture drawable.
		if (fbFriendsDetailBeans.get(position).getFbFriendPic() != null)
			ImageLoader.getInstance(mActivity).DisplayLogoImage(fbFriendsDetailBeans.get(position).getFbFriendPic(),
					holder.mPicture, R.drawable.fb_friend_picture);
		// Any type other than 1 gets the invite label, matching the else branch of the click
		// handler below.
		holder.mAction.setText(type == 1 ? R.string.fb_post_button : R.string.fb_invite_button);
		// A new listener is set on every bind so that a recycled row calls back with its current
		// position, not the position it was first built for.
		holder.mAction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1)
					((FacebookFriendsListActivity) mActivity).postOnGroup(position);
				else
					((FacebookFriendsListActivity) mActivity).inviteFriend(position);
			}
		});
		return v;
	}

	/**
	 * Kept in the row's tag so findViewById runs only when a row is first inflated.
	 */
	private class Holder {
		ImageView mPicture;
		TextView mName;
		TextView mAction;
	}
}
