/*
 * Builds rows for an adapter-backed widget from RelifCostItem entries, each shown as a single line
 * of text from its comment. getCount follows the list size, and getView builds each row from
 * scratch.
 */
package com.talradex.peysepar.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.RelifCostItem;

import java.util.ArrayList;
import java.util.List;

public class CostItemAdapter extends BaseAdapter {

    public Context context;
    public List<RelifCostItem> costItem = new ArrayList<>();
    public LayoutInflater inflter;

    public CostItemAdapter(Context applicationContext, List<RelifCostItem> costItem) {
        this.context = applicationContext;
        this.costItem = costItem;
        inflter = (LayoutInflater.from(applicationContext));
    }


    @Override
    public int getCount() {
        return costItem.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed-in view is not reused, so the gray
        // colour set below cannot carry over to another row.
        view = inflter.inflate(R.layout.adapter_cost_item, null);

        TextView txtItemTitle = view.findViewById(R.id.txtItemTitle);
        // An item whose id is 0 is drawn in gray; all others keep the layout's default text
        // colour.
        if (costItem.get(i).getIRelifCostItem() ==0){
            txtItemTitle.setTextColor(context.getResources().getColor(R.color.gray));
        }
        txtItemTitle.setText(costItem.get(i).getStrComment());
        return view;
    }
}
