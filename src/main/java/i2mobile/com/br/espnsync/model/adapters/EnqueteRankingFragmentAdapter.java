/*
 * Shows a ranking of users, each row with an avatar loaded through Universal Image Loader, the
 * name and the points as a whole number. setRankingUsers keeps the caller's list and sorts it in
 * place by RankingUser's natural ordering before rows are bound. getView caches the row's views in
 * a holder on the tag and re-applies the avatar, texts and typeface on every bind. Only the row at
 * index 2 gets the bold name typeface.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnqueteRankingFragmentAdapter extends BaseAdapter {

    private Activity activity;
    private List<RankingUser> rankingUsers = new ArrayList<>();

    public EnqueteRankingFragmentAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Collections.sort relies on RankingUser's compareTo and reorders the given list itself, so
     * the caller's list changes too.
     */
    private void orderByRankingPosition(List<RankingUser> rankingUsers) {
        Collections.sort(rankingUsers);
    }

    /**
     * A null list is ignored and the previous one stays; observers are not notified here.
     */
    public void setRankingUsers(List<RankingUser> rankingUsers) {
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
    public Object getItem(int position) {
        return rankingUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        RankingUser rankingUser = rankingUsers.get(position);

        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.fragment_ranking_user_item, parent, false);
            holder = new ViewHolder();
            holder.userAvatar = (ImageView) view.findViewById(R.id.userAvatar);
            holder.userName = (TextView) view.findViewById(R.id.userName);
            holder.qntPontos = (TextView) view.findViewById(R.id.qntPontos);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Options come from ImageLoaderManager on each bind, and the avatar URL is applied to the
        // holder's ImageView, which may be a recycled one.
        DisplayImageOptions displayImageOptions = ImageLoaderManager.getDisplayImageAvatar(activity);
        String userAvatarURL = rankingUser.getUserAvatarURL();
        ImageLoader.getInstance().displayImage(userAvatarURL, holder.userAvatar, displayImageOptions);

        holder.userName.setText(rankingUser.getUserName());
        // intValue truncates, so 12.9 points shows as "12"; a null point value would throw here.
        holder.qntPontos.setText(String.valueOf(rankingUser.getQntPontos().intValue()));

        // Called on every bind so a recycled row that was bold for index 2 gets the regular
        // typeface back at other positions.
        configLayoutCurrentUser(holder, position == 2);
        //The third element is the current user
        return view;
    }

    /**
     * Sets a typeface in both branches, since a recycled view keeps whatever typeface it had last.
     */
    private void configLayoutCurrentUser(ViewHolder holder, boolean isCurrentUser) {
        if (isCurrentUser) {
            holder.userName.setTypeface(MyApp.Bold);
        } else {
            holder.userName.setTypeface(MyApp.Regular);
        }
    }

    private static class ViewHolder {
        ImageView userAvatar;
        TextView userName;
        TextView qntPontos;
    }
}
