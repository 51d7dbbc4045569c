/*
 * Lists delivery addresses, showing the receiver's name and phone, the joined province, city,
 * district and street, and a default marker. Tapping a row's edit icon opens EditAddressActivity
 * with that address's fields as extras. Rows are inflated anew on every getView call. The click
 * handler fetches its record again by position, because the shared contentBean field is
 * overwritten each time a row binds.
 */
package com.dortelor.mansnest.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.AddressBean;
import com.dortelor.mansnest.ui.activity.EditAddressActivity;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
  private Context context;
  private List<AddressBean.ContentBean> list;
  /**
   * Holds only the record of the row bound most recently.
   */
  private AddressBean.ContentBean contentBean;

  public AddressAdapter(Context context, List<AddressBean.ContentBean> list) {
    this.context = context;
    this.list = list;
  }

  @Override public int getCount() {
    // Both branches yield list.size(), so an empty list gives 0; a null list throws
    // NullPointerException.
    return list.size() != 0 ? list.size() : 0;
  }

  @Override public AddressBean.ContentBean getItem(int position) {
    return list.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    View view = View.inflate(context, R.layout.item_address, null);
    ViewHolder holder = new ViewHolder();

    contentBean = list.get(position);
    holder.tv_receiver_name = (TextView) view.findViewById(R.id.tv_receiver_name);
    holder.tv_receiver_phone = (TextView) view.findViewById(R.id.tv_receiver_phone);
    holder.tv_default = (TextView) view.findViewById(R.id.tv_default);
    holder.tv_receiver_address = (TextView) view.findViewById(R.id.tv_receiver_address);
    holder.iv_edit_address = (ImageView) view.findViewById(R.id.iv_edit_address);
    // The listener captures the final position, so each icon opens the address of its own row.
    holder.iv_edit_address.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // edit the address of the clicked row, not the last bound one
        AddressBean.ContentBean contentBean = list.get(position);
        Intent intent = new Intent();
        intent.setClass(context, EditAddressActivity.class);
        intent.putExtra("addname", contentBean.consignee);
        intent.putExtra("addphone", contentBean.mobile);
        // The "three" extra joins the region names with hyphens, for example "P-C-D". The row text
        // further down concatenates the same names with no separator.
        intent.putExtra("three",
            contentBean.province + "-" + contentBean.city + "-" + contentBean.district);
        intent.putExtra("addss", contentBean.address);
        intent.putExtra("address_id", contentBean.address_id);
        // is_default is sent twice: once as its string form under "default" (a null becomes
        // "null"), and once as is.
        intent.putExtra("default", contentBean.is_default + "");
        intent.putExtra("provice_id", contentBean.province_id);
        intent.putExtra("city_id", contentBean.city_id);
        intent.putExtra("district_id", contentBean.district_id);
        intent.putExtra("is_default", contentBean.is_default);
        context.startActivity(intent);
      }
    });
    holder.tv_receiver_name.setText(contentBean.consignee);
    holder.tv_receiver_phone.setText(contentBean.mobile);
    holder.tv_receiver_address.setText(
        contentBean.province + contentBean.city + contentBean.district + contentBean.address);
    // The marker is hidden only when is_default is exactly "0". Any other value, including an
    // empty string, shows it, and a null value throws NullPointerException.
    if(contentBean.is_default.equals("0"))
    {
      holder.tv_default.setVisibility(View.GONE);
    }else
    {
      holder.tv_default.setVisibility(View.VISIBLE);

    }

    return view;
  }

  /**
   * Caches the row's views for the current getView call only.
   */
  public static class ViewHolder {
    TextView tv_receiver_name;
    TextView tv_receiver_phone;
    TextView tv_default;
    TextView tv_receiver_address;
    ImageView iv_edit_address;
  }
}
