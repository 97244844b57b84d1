// Stand-in for the XiaoNeng (Ntalker) customer-service SDK 2.x (not served): its chat window, showing the customer-service group and the goods card.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ItemParamsBody;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only the group name and goods as plain text; the SDK's window lets the user chat
        // with customer service.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text(getIntent().getStringExtra("groupName")));
        ItemParamsBody goods = (ItemParamsBody) getIntent().getSerializableExtra("itemparams");
        if (goods != null) {
            layout.addView(text(goods.goods_name));
            layout.addView(text(goods.goods_price));
            layout.addView(text(goods.goods_url));
        }
        setContentView(layout);
    }

    private TextView text(String s) {
        TextView view = new TextView(this);
        view.setPadding(24, 24, 24, 0);
        view.setText(s);
        return view;
    }
}
