/*
 * Shows products in a RecyclerView and tracks the single checked one. Each row's background
 * follows its product's checked flag. A click moves the flag from the previous product to the
 * clicked one and redraws every row, which keeps checkedProduct and the flags in step.
 */
package com.nornenix.book.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenix.book.R;
import com.xxoo.net.net.common.vo.ProductVO;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setDatas is called.
     */
    private List<ProductVO> datas = new ArrayList<>();
    private ProductVO checkedProduct;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<ProductVO> datas) {
        // The list is kept, not copied, so later changes to it show only after another setDatas or
        // notify call.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    public void setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductVO product = datas.get(position);
        holder.tvName.setText(product.getName());
        holder.tvPrice.setText("¥" + product.getPrice());
        holder.itemView.setBackgroundColor(product.isChecked() ? 0xFF90CAF9 : 0xFFEEEEEE);
        holder.itemView.setOnClickListener(v -> {
            // The previous choice is cleared through checkedProduct, so one must be set with
            // setCheckedProduct before any row is clicked.
            checkedProduct.setChecked(false);
            product.setChecked(true);
            checkedProduct = product;
            // All rows rebind because the previously checked row may be anywhere in the list.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tvName;
        final TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }
}
