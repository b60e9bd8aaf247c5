/*
 * Shows one trade entry, an icon and a name, in a RecyclerView list and reports taps to
 * TradeParentAdapter's click listener with that entry and its position. bindItem stores the entry
 * and position that the click handler reads later, so a tap reports whatever was bound last.
 * setSelected switches the background and text color between the selected and unselected looks.
 */
package com.ixvirio.app.singleton.home.view.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.model.Trade;
import com.ixvirio.app.singleton.home.view.adapter.TradeParentAdapter;
import com.ixvirio.app.utils.extras.ResourceUtils;

public class TradeParentItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.iv_icon)
  ImageView ivIcon;
  @BindView(R.id.tv_name)
  TextView tvName;

  /**
   * Only bindItem sets this. A tap before any non-null bind reports a null item and position 0.
   */
  private Trade item;
  private int position;


  public TradeParentItemViewHolder(View itemView, TradeParentAdapter.OnItemClickListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        // Records the tap with the GrowingIO agent before the adapter's listener receives it.
        VdsAgent.onClick(this, v);
        // The listener is called without a null check, so the constructor needs a non-null one.
        listener.onItemClick(v, item, position);
      }
    });

  }

  public void bindItem(Trade item, int position) {
    // A null item is ignored, and the row keeps showing and reporting the previously bound entry.
    if (item != null) {
      this.item = item;
      this.position = position;

      // Turns the entry's icon value into a drawable id through ResourceUtils, using this view's
      // context.
      ivIcon.setImageResource(ResourceUtils.getDrawableId(ivIcon.getContext(), item.getIcon()));
      tvName.setText(item.getName());
    }

  }


  /**
   * Selection is not stored here. A recycled holder keeps its last look until this is called
   * again.
   */
  public void setSelected(boolean selected) {
    if (selected) {
      itemView.setBackgroundResource(R.color.trade_selector_color);
      tvName.setTextColor(tvName.getResources().getColor(R.color.color_text_black));
    } else {
      itemView.setBackgroundResource(R.color.white);
      tvName.setTextColor(tvName.getResources().getColor(R.color.color_text_grey_8));
    }
  }

}
