/*
 * Feeds a ListView with goods rows that show an image, a name, a price and a share button. getView
 * reuses row views through a ViewHolder kept in the view tag, and the adapter itself is the click
 * listener for every share button. Because rows are recycled, each bind writes the goods id into
 * the button's tag, and onClick reads it back to tell the ShareListener which item to share.
 */
package com.solletor.honeybee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solletor.honeybee.R;
import com.solletor.honeybee.net.ImageLoader;
import com.solletor.honeybee.response_entity.ShopGoodsListEntity;
import com.solletor.honeybee.ui.b.ShareListener;

import java.util.List;

/**
 * 店铺商品列表：图片、名称、价格和分享按钮
 */
public class GoodsListAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    /**
     * Held as given and not copied, so changes the caller makes to the list show up once the
     * adapter is notified.
     */
    private final List<ShopGoodsListEntity.GoodsList.GoodItem> goodsList;
    private final ShareListener shareListener;
    private final ImageLoader imageLoader;

    public GoodsListAdapter(Context context, List<ShopGoodsListEntity.GoodsList.GoodItem> goodsList,
            ShareListener shareListener) {
        this.context = context;
        this.goodsList = goodsList;
        this.shareListener = shareListener;
        this.imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public ShopGoodsListEntity.GoodsList.GoodItem getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
            holder = new ViewHolder();
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.shareButton = (Button) convertView.findViewById(R.id.btn_share_goods);
            // Set once per inflated row; since the listener is the adapter itself, recycled rows
            // need no new listener.
            holder.shareButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopGoodsListEntity.GoodsList.GoodItem item = getItem(position);
        // Runs on every bind, recycled rows included, so the image view is pointed at the new
        // item's URL, with pic_binner as the placeholder.
        imageLoader.displayImageWithPlaceholder(item.getImage_url(), holder.goodsImage, R.drawable.pic_binner);
        holder.nameText.setText(item.getGoods_name());
        // Plain concatenation: a price of 19.90 shows as the rmb string followed by 19.90, with no
        // number formatting.
        holder.priceText.setText(context.getString(R.string.rmb) + item.getPrice());
        holder.shareButton.setTag(item.getGoods_id());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        shareListener.onShare((String) v.getTag());
    }

    static class ViewHolder {
        ImageView goodsImage;
        TextView nameText;
        TextView priceText;
        Button shareButton;
    }
}
