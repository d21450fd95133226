/*
 * Shows the saved accounts in a popup list under an anchor view. The adapter reads rows straight
 * from the list passed to the constructor, so the popup and its caller share one list. A tap on a
 * row goes to the caller's item click listener. A tap on a row's delete text goes to
 * RemoveUserinfoListner, and the adapter then redraws from that same list. Call showAsDropDown
 * with the three-argument form to get the anchor-width sizing.
 */
package com.meltavio.sdk.v3.login.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.v3.utils.Utils;

import java.util.List;

/**
 * 已保存账号的下拉列表：点击一行交给 itemClickListener，点"删除"交给 RemoveUserinfoListner
 */
public class SelectPhoneDialog extends PopupWindow {

    private final Context mContext;
    /**
     * Held by reference, not copied; removals the listener makes to its list show up here on the
     * next redraw.
     */
    private final List<SelectPhone> mData;
    private final RemoveUserinfoListner mRemoveListener;
    private final PhoneAdapter mAdapter;

    public SelectPhoneDialog(Context context, List<SelectPhone> data, AdapterView.OnItemClickListener itemClickListener, RemoveUserinfoListner removeListener) {
        super(context);
        this.mContext = context;
        this.mData = data;
        this.mRemoveListener = removeListener;
        // Layout and ids are resolved by name through Utils.getIdentifier, so the resources must
        // exist under these exact names.
        View contentView = LayoutInflater.from(context).inflate(Utils.getIdentifier("hand_v3_select_phone_dialog", "layout"), null);
        ListView listView = contentView.findViewById(Utils.getIdentifier("hand_v3_select_phone_lv", "id"));
        mAdapter = new PhoneAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(itemClickListener);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside touch lets a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 列表与锚点(账号框)同宽
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Before the anchor has been laid out its width is 0, so the popup falls back to
        // WRAP_CONTENT instead of a zero width.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private class PhoneAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so getItem and getView are not asked for rows.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when an earlier row is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are rebound in full below, including a fresh delete listener, so no
            // old row's data or position carries over.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(Utils.getIdentifier("hand_v3_select_phone_item", "layout"), parent, false);
            }
            SelectPhone selectPhone = mData.get(position);
            ImageView typeIv = view.findViewById(Utils.getIdentifier("hand_v3_select_phone_item_iv", "id"));
            TextView nameTv = view.findViewById(Utils.getIdentifier("hand_v3_select_phone_item_name_tv", "id"));
            TextView timeTv = view.findViewById(Utils.getIdentifier("hand_v3_select_phone_item_time_tv", "id"));
            TextView deleteTv = view.findViewById(Utils.getIdentifier("hand_v3_select_phone_item_delete_tv", "id"));
            nameTv.setText(selectPhone.getReName());
            timeTv.setText(selectPhone.getLoginTime());
            if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX) {
                typeIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
            } else {
                typeIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
            }
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 监听方从 mData 中移除这一条并保存，之后刷新列表
                    if (mRemoveListener != null) {
                        // position is the row index at bind time; notifyDataSetChanged rebinds the
                        // rows, so later taps use the new indexes.
                        mRemoveListener.removeuserinfosuccess(position, mData);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
