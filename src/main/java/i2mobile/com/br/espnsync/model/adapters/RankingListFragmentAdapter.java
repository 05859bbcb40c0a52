/*
 * Feeds a ranking list. setRankingUsers keeps the caller's list and sorts it in place by
 * RankingUser's natural ordering, and getView draws each row from that list. Rows reuse inflated
 * views through a ViewHolder kept in the view's tag, and each row shows an avatar, a name and a
 * points total. The name's typeface switches between bold and regular depending on whether the
 * logged-in user's id matches the row's id. The Activity is held to inflate rows and to build the
 * avatar display options.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.RankingUser;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankingListFragmentAdapter extends BaseAdapter {

    /**
     * Caches a row's three child views so a recycled row skips findViewById; it is stored as the
     * row view's tag.
     */
    private static class ViewHolder{
        ImageView userAvatar;
        TextView userName;
        TextView qntPontos;
    }

    private Activity activity;
    /**
     * Starts empty so getCount returns 0 before any data is set; setRankingUsers replaces this
     * reference with the caller's list rather than copying it.
     */
    private List<RankingUser> rankingUsers = new ArrayList<RankingUser>();


    public RankingListFragmentAdapter(Activity activity) {
        this.activity = activity;
    }


    private void orderByRankingPosition(List<RankingUser> rankingUsers) {
        // Sorts the given list in place with RankingUser's compareTo, so the caller's own list is
        // reordered too.
        Collections.sort(rankingUsers);
    }

    public void setRankingUsers(List<RankingUser> rankingUsers) {
        // A null list is ignored and the previous data stays. No notifyDataSetChanged is called
        // here, so the caller has to refresh the list view after setting data.
        if (rankingUsers != null) {
            this.rankingUsers = rankingUsers;
            orderByRankingPosition(this.rankingUsers);
        }
    }

    @Override
    public int getCount() {
        return rankingUsers.size();
    }

    @Override
    public Object getItem(int i) {
        return rankingUsers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id follows the position and not the user once
        // the list is re-sorted.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        RankingUser rankingUser = rankingUsers.get(position);

        //Reuse the view
        ViewHolder viewHolder;

        // A null convertView means there is no row to recycle. The row is inflated with
        // attachToRoot false so the parent's layout params apply while the list attaches the view
        // itself.
        if (view == null) {
            LayoutInflater vi = activity.getLayoutInflater();
            view = vi.inflate(R.layout.fragment_ranking_user_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.userAvatar = (ImageView) view.findViewById(R.id.userAvatar);
            viewHolder.userName = (TextView) view.findViewById(R.id.userName);
            viewHolder.qntPontos = (TextView) view.findViewById(R.id.qntPontos);

            view.setTag(viewHolder);

        }
        else{
            viewHolder = (ViewHolder) view.getTag();
        }

        //Load the image
        DisplayImageOptions displayImageOptions = ImageLoaderManager.getDisplayImageAvatar(activity);
        String userAvatarURL = rankingUser.getUserAvatarURL();
        // The avatar is loaded asynchronously through the Universal Image Loader singleton with
        // the avatar display options.
        ImageLoader.getInstance().displayImage(userAvatarURL, viewHolder.userAvatar, displayImageOptions);

        //Set userName
        if (!TextUtils.isEmpty(rankingUser.getUserName())) {
            viewHolder.userName.setText(rankingUser.getUserName());
        }

        //Set qntPontos
        if (rankingUser.getQntPontos() != null){
            // Points are formatted as a plain decimal integer; a null value leaves the TextView as
            // it was.
            viewHolder.qntPontos.setText(String.format("%d", rankingUser.getQntPontos()));
        }

        //Se for o atual usuario logado vira negrito
        UserSessionManager userSessionManager = UserSessionManager.getInstance();

        // The typeface is changed only when a user is logged in and both ids are non-null;
        // otherwise the name keeps the typeface the row already had.
        if (userSessionManager.isLoggedIn()) {
            Integer userId = userSessionManager.getUserDetails().getId();
            Integer rankingID = rankingUser.getId();

            if (userId != null && rankingID != null){
                // equals compares the Integer values, where == would compare object identity.
                boolean isCurrentUser = userId.equals(rankingID);
                configLayoutCurrentUser(viewHolder, isCurrentUser);
            }
        }

        return view;
    }

    private void configLayoutCurrentUser(ViewHolder viewHolder, boolean isCurrentUser) {
        if (isCurrentUser) {
            //Bold application font
            viewHolder.userName.setTypeface(MyApp.Bold);
        } else {
            viewHolder.userName.setTypeface(MyApp.Regular);
        }
    }
}
