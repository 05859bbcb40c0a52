/*
 * Drives the home screen's expandable list. Each group is one EventListObject shown as a header,
 * and each group has exactly one child that holds a horizontal RecyclerView of that group's
 * events. The child depends on the group's filter value. Filter 4 with no logged-in user shows a
 * login prompt that opens the profile entry of the navigation drawer. Filter 2 shows result cards
 * in a two-row horizontal grid, and every other value shows upcoming cards in a single horizontal
 * row.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.EventListObject;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeMainListFragmentAdapter implements ExpandableListAdapter {

    private List<EventListObject> list;

    private NavigationDrawerBaseActivity activity;

    /**
     * Holds the observers the list view registers through registerDataSetObserver.
     */
    private DataSetObservable dataSetObservable;
    private UserSessionManager userSessionManager;
    /**
     * Replaced on every getChildView call, so it always refers to the adapter of the most recently
     * bound child row.
     */
    private EventFragmentBaseAdapter adapter;

    public HomeMainListFragmentAdapter(Activity activity, List<EventListObject> list) {

        this.list = new ArrayList<>();
        this.dataSetObservable = new DataSetObservable();
        this.userSessionManager = UserSessionManager.getInstance();

        // The cast requires a NavigationDrawerBaseActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (NavigationDrawerBaseActivity) activity;
        this.setList(list);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        dataSetObservable.registerObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        dataSetObservable.unregisterObserver(dataSetObserver);
    }

    @Override
    public int getGroupCount() {
        return getList().size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group has exactly one child, which is the whole horizontal row of that group's
        // events.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return getList().get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // The child is the group's own EventListObject, since the single child row shows the whole
        // group.
        return getList().get(i);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, which hasStableIds reports as stable.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        EventListObject listObject = list.get(i);
        ParentHolder parentHolder;

        // Header views are reused through their ParentHolder tag; a fresh view gets a new holder.
        if (null == view) {
            view = activity.getLayoutInflater().inflate(R.layout.home_main_list_parent_item, null);
            view.setHorizontalScrollBarEnabled(true);

            parentHolder = new ParentHolder();
            view.setTag(parentHolder);

        } else {

            parentHolder = (ParentHolder) view.getTag();
        }

        // Header text is filled only for filter 4 or a group that has events. Otherwise the view
        // keeps whatever it had, either the layout's defaults or a recycled header's previous
        // title.
        if (listObject.getFilter() == 4 || (listObject.getEvents() != null && listObject.getEvents().size() != 0)){
            parentHolder.txtLabel = (TextView) view.findViewById(R.id.txt_parent_label);
            parentHolder.txtAll = (TextView) view.findViewById(R.id.txt_parent_all);
            parentHolder.imageView = (ImageView) view.findViewById(R.id.img_arrow_right);

            parentHolder.txtLabel.setText(listObject.getTitle());
            parentHolder.txtAll.setText(activity.getString(R.string.all));
            parentHolder.imageView.setImageResource(R.drawable.ic_arrow_right);
        }

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        EventListObject listObject = list.get(i);

        // The login prompt is inflated on every bind and gets no tag, and tapping it routes
        // through the activity's drawer handler.
        if(listObject.getFilter() == 4 && !userSessionManager.isLoggedIn()){
            view = activity.getLayoutInflater().inflate(R.layout.home_login_holder, null);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onNavigationDrawerItemSelected(NavigationDrawerBaseActivity.PERFIL_POSITION);
                }
            });

        } else {
            // Checking the tag means a recycled login prompt, which has no tag, is never reused as
            // an event row.
            if (null == view || view.getTag() == null) {
                view = activity.getLayoutInflater().inflate(R.layout.home_main_list_child_item, null);

                childHolder = new ChildHolder();
                view.setTag(childHolder);

            } else {

                childHolder = (ChildHolder) view.getTag();
            }

            // The field is static, so all ChildHolder instances share it and it points at the
            // RecyclerView of the last bound row; it is looked up again on each bind before use.
            ChildHolder.horizontalListView = (RecyclerView) view.findViewById(R.id.list_events);

            RecyclerView.LayoutManager layoutManager;

            // Filter 2 uses a grid of 2 rows that scrolls horizontally, so result cards fill
            // column by column.
            if(listObject.getFilter() == 2){
                adapter = new HomeResultListAdapter(activity);
                layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
            } else {
                adapter = new HomeListAdapter(activity);
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            }

            ChildHolder.horizontalListView.setLayoutManager(layoutManager);
            ChildHolder.horizontalListView.setAdapter(adapter);

            // With null events the new adapter is attached without any events being passed to it.
            if (listObject.getEvents() != null){
                adapter.setEventos(listObject.getEvents());
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, whatever the size of the list.
        return false;
    }

    @Override
    public void onGroupExpanded(int i) {

    }

    @Override
    public void onGroupCollapsed(int i) {
        // Collapsing runs the same empty handler as expanding.
        onGroupExpanded(i);
    }

    @Override
    public long getCombinedChildId(long l, long l1) {
        // Combined ids are always 0, for both children and groups.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long l) {
        return 0;
    }

    public List<EventListObject> getList() {
        return list;
    }

    /**
     * Stores the given list itself; no copy is made.
     */
    public void setList(List<EventListObject> list) {
        this.list = list;
    }

    private static class ChildHolder {
        static RecyclerView horizontalListView;
    }

    private static class ParentHolder {
        TextView txtLabel;
        TextView txtAll;
        ImageView imageView;
    }

}
