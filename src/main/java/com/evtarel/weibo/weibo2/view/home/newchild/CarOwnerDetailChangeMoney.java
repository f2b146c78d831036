/*
 * Shows one monthly berth order's bargaining details and lets the user accept, reject or counter
 * the other side's price. onCreate binds the views and click listeners, and every onStart requests
 * the order detail for the orderid extra. A handler message with what 1 carries a
 * BerthCarGetCarOwnerEntity, which is stored in entity and drawn by initNetGetData. The accept,
 * reject and counter actions each build a query URL from orderid and entity and send it from a new
 * thread. Handler codes 2 to 5 show outcome toasts, and codes 3 and 5 also close the screen.
 * Prices arrive as cent strings and are shown after ￥ using integer division by 100.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthCarGetCarOwnerEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

public class CarOwnerDetailChangeMoney extends AppCompatActivity {

    private TextView owner_data, owner_car_id, owner_name, owner_price, my_price, my_change_price, owner_reject_price;
    private Button owner_goback;
    Context context;
    private RelativeLayout owner_raise_price;
    private LinearLayout my_layout, owner_layout, show_raise;
    /**
     * Stays null until a what-1 message arrives. The phone listener checks for that, while the
     * other listeners and initNetGetData read it directly.
     */
    BerthCarGetCarOwnerEntity entity;
    /**
     * Read once from the "orderid" intent extra and appended as is to every request URL built in
     * this class.
     */
    String orderid;
    private ImageView owner_phone;//打电话
    /**
     * A new window is assigned on each tap of the reject text, so only the most recent popup is
     * referenced here.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner_detail);
        initData();
        onClickListener();
    }

    private void initData() {
        context = this;
        // A missing extra leaves orderid null, and the URLs then contain the text "null".
        orderid = getIntent().getStringExtra("orderid");
        owner_data = (TextView) this.findViewById(R.id.owner_data);
        owner_car_id = (TextView) this.findViewById(R.id.owner_car_id);
        owner_name = (TextView) this.findViewById(R.id.owner_name);
        owner_price = (TextView) this.findViewById(R.id.owner_price);
        my_price = (TextView) this.findViewById(R.id.my_price);
        my_change_price = (TextView) this.findViewById(R.id.my_change_price);
        owner_reject_price = (TextView) this.findViewById(R.id.owner_reject_price);

        my_layout = (LinearLayout) this.findViewById(R.id.my_layout);
        owner_layout = (LinearLayout) this.findViewById(R.id.owner_layout);
        show_raise = (LinearLayout) this.findViewById(R.id.show_raise);
        owner_raise_price = (RelativeLayout) this.findViewById(R.id.owner_raise_price);

        owner_goback = (Button) this.findViewById(R.id.owner_goback);
        owner_phone = (ImageView) findViewById(R.id.owner_phone);
    }


    private void onClickListener() {
        owner_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before the detail loads.
                if (entity == null) {
                    return;
                }
                String number = entity.getMobile();
                // A number that is blank after trimming is skipped. ACTION_CALL places the call
                // directly instead of opening the dialer.
                if (!TextUtils.isEmpty(number.trim())) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    startActivity(intent);
                }
            }
        });
        owner_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //同意对方提价
        owner_raise_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built and sent on a new worker thread so it does not block the UI
                // thread. Each tap starts another thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // agree=1 accepts the offer. Both price parameters carry the owner's
                        // expectedPrice exactly as received, still in cents.
                        String url = Util.baseUrlGetFromLocalStringXML(context)
                                + "/berthMonthlyOrder_bargaining?orderid=" + orderid + "&agree=1"
                                + "&expectedPrice=" + entity.getExpectedPrice() +
                                "&raisePrice=" + entity.getExpectedPrice();
                        new newNetUtils().resuseOrderShut(url, context);
                    }
                }).start();
            }
        });
        //拒绝
        owner_reject_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不同意提价
                final View refuse = findViewById(R.id.owner_reject_price);//弹窗位置参照

                // The popup offers two choices, refuse_money and raise_money. Their listeners are
                // attached before showPopWinddow displays the popup at the end of this handler.
                final View viewPop = View.inflate(context, R.layout.publish_inflate_getdetail, null);//弹出布局
                final RelativeLayout refuse_money = (RelativeLayout) viewPop.findViewById(R.id.refuse_money);
                final RelativeLayout raise_money = (RelativeLayout) viewPop.findViewById(R.id.raise_money);
                //拒绝对方提价
                refuse_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A confirmation dialog opens. Cancel only dismisses it, and button3 sends
                        // the delete request.
                        final Dialog dialog1 = new Dialog(context, R.style.MyDialog);
                        View view = View.inflate(context, R.layout.refuse_inflate, null);
                        dialog1.setContentView(view);
                        dialog1.show();
                        Button button2 = (Button) view.findViewById(R.id.button2);
                        Button button3 = (Button) view.findViewById(R.id.button3);
                        TextView textMoney = (TextView) view.findViewById(R.id.textMoney);
                        textMoney.setText("确定要拒绝还价吗？拒绝后此订单将关闭并删除。");
                        button2.setOnClickListener(new View.OnClickListener() {//取消
                            @Override
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });
                        button3.setOnClickListener(new View.OnClickListener() {//关闭
                            @Override
                            public void onClick(View v) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Confirming calls the deletOrder endpoint with agree=0
                                        // and the unchanged expectedPrice in both price fields.
                                        // This listener does not dismiss the dialog.
                                        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_deletOrder?orderid=" + orderid +
                                                "&agree=0" + "&expectedPrice=" + entity.getExpectedPrice() +
                                                "&raisePrice=" + entity.getExpectedPrice();
                                        new newNetUtils().resuseOrderShut(url, context);
                                    }
                                }).start();
                            }
                        });
                    }
                });
                //修改提价
                raise_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog1 = new Dialog(context, R.style.MyDialog);
                        View view = View.inflate(context, R.layout.dialog_arguemoney, null);
                        dialog1.setContentView(view);
                        dialog1.show();
                        RelativeLayout arguemoney_cancel = (RelativeLayout) view.findViewById(R.id.arguemoney_cancel);
                        RelativeLayout arguement_commit = (RelativeLayout) view.findViewById(R.id.arguement_commit);
                        final EditText argue_money = (EditText) view.findViewById(R.id.argue_money);
                        // The counter-offer field is prefilled in yuan unless expectedPrice is the
                        // literal text "null". For example, "15000" becomes 150, and 15050 also
                        // becomes 150 because integer division drops the remainder.
                        if (!entity.getExpectedPrice().equals("null")) {
                            argue_money.setText("" + Integer.valueOf(entity.getExpectedPrice()) / 100);
                        }
                        arguemoney_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });
                        arguement_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty or non-numeric input makes Integer.valueOf throw. A toast
                                // is shown and the dialog stays open so the user can correct the
                                // value.
                                final int raise;
                                try {
                                    raise = Integer.valueOf(argue_money.getText().toString());
                                } catch (NumberFormatException e) {
                                    ToastUtil.showShort(context, "请输入正确的价格");
                                    return;
                                }
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // agree=2 sends a counter-offer converted back to cents,
                                        // e.g. 150 entered becomes 15000. The input is parsed on
                                        // the main thread before this runs.
                                        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_bargaining?orderid=" + orderid +
                                                "&agree=2" + "&expectedPrice=" + entity.getExpectedPrice() +
                                                "&raisePrice=" + raise * 100;
                                        new newNetUtils().resuseOrderRaise(url, context);
                                    }
                                }).start();
                            }
                        });
                    }
                });
                // The popup is shown only after both option listeners are attached, so either
                // choice works as soon as it appears.
                showPopWinddow(refuse, viewPop);
            }
        });
    }


    /**
     * Builds the detail URL from orderid and passes it to newNetUtils with this context. Nothing
     * is returned here, and the entity only arrives later as a handler message.
     */
    private void initNetData() {
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_orderDetail?orderid=" + orderid;
        new newNetUtils().getCarOwnerDetail(url, context);
    }

    /**
     * Dispatches on msg.what. Code 1 stores the entity and renders it, 2 reports a load failure, 3
     * shows the text in msg.obj and closes the screen, 4 reports a failed action and stays open,
     * and 5 confirms a raise and closes. Any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    entity = (BerthCarGetCarOwnerEntity) msg.obj;
                    initNetGetData();
                    break;
                case 2:
                    ToastUtil.showShort(context, "获取失败");
                    break;
                case 3:
                    String date = (String) msg.obj;
                    ToastUtil.showShort(context, date);
                    finish();
                    break;
                case 4:
                    ToastUtil.showLong(context, "操作失败，请稍后再试");
                    break;
                case 5:
                    ToastUtil.showLong(context, "提价成功，等待车主确认");
                    finish();
                    break;
            }
        }
    };

    /**
     * 根据议价状态（bargainStatus、isAgree、berthAgree、carAgree、raiseStatus）
     * 显示车主出价、我的提价、总价或成交价。
     */
    private void initNetGetData() {
        // Only the text "true" counts as bargaining. Any other bargainStatus falls to the last
        // branch, which shows parkingAmount as the deal price and hides the owner row and the
        // raise controls.
        if (entity.getBargainStatus().equals("true")) {
            if (entity.getIsAgree().equals("false")) {//车主还没有处理这笔交易
                owner_layout.setVisibility(View.VISIBLE);
                owner_price.setText("￥" + Integer.valueOf(entity.getExpectedPrice()) / 100);
                my_layout.setVisibility(View.VISIBLE);
                // The literal text "null" means no raise has been made yet, so the base total is
                // shown instead. For example, unitPrice 30050 with duration 3 gives 30050/100 =
                // 300, and 300 × 3 = 900, because the cents are dropped before multiplying.
                if (entity.getRaisePrice().equals("null")) {
                    int total = Integer.valueOf(entity.getUnitPrice()) / 100 * Integer.valueOf(entity.getDuration());
                    my_price.setText("￥" + total);
                    my_change_price.setText("总价");
                } else {
                    my_price.setText("￥" + Integer.valueOf(entity.getRaisePrice()) / 100);
                    my_change_price.setText("我的提价");
                }
            } else {
                // show_raise is made visible here and hidden again in the settled branches, so it
                // stays visible only when both offers are shown.
                show_raise.setVisibility(View.VISIBLE);
                if (entity.getBerthAgree().equals("true")) { //车位已经处理这笔交易
                    my_layout.setVisibility(View.VISIBLE);
                    owner_layout.setVisibility(View.GONE);
                    my_price.setText("￥" + Integer.valueOf(entity.getParkingAmount()) / 100);
                    my_change_price.setText("成交价");
                    show_raise.setVisibility(View.GONE);
                } else if (entity.getBerthAgree().equals("true") && entity.getCarAgree().equals("false")) {
                    my_layout.setVisibility(View.VISIBLE);
                    owner_layout.setVisibility(View.VISIBLE);
                    if (entity.getRaiseStatus().equals("true")) {
                        my_price.setText("￥" + Integer.valueOf(entity.getRaisePrice()) / 100);
                        my_change_price.setText("我的提价");
                    } else {
                        int total = Integer.valueOf(entity.getUnitPrice()) / 100 * Integer.valueOf(entity.getDuration());
                        my_price.setText("￥" + total);
                        my_change_price.setText("总价");
                    }
                    owner_price.setText("￥" + Integer.valueOf(entity.getExpectedPrice()) / 100);
                } else {
                    my_layout.setVisibility(View.VISIBLE);
                    owner_layout.setVisibility(View.GONE);
                    my_price.setText("￥" + Integer.valueOf(entity.getParkingAmount()) / 100);
                    my_change_price.setText("成交价");
                    show_raise.setVisibility(View.GONE);
                }
            }
        } else {
            my_layout.setVisibility(View.VISIBLE);
            owner_layout.setVisibility(View.GONE);
            my_price.setText("￥" + Integer.valueOf(entity.getParkingAmount()) / 100);
            my_change_price.setText("成交价");
            show_raise.setVisibility(View.GONE);
        }
        // These three fields are set after every branch. duration is shown as received, followed
        // by the month unit.
        owner_data.setText(entity.getDuration() + " 个月");
        owner_car_id.setText(entity.getCarNumber());
        owner_name.setText(entity.getNickname());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The detail is requested on every onStart, so the screen refreshes each time it becomes
        // visible again, not only when it is first created.
        initNetData();
    }

    /**
     * Places the popup relative to the anchor view's position on screen, independent of the window
     * layout.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopWinddow(View view, View viewPop) {
        popupWindow = new PopupWindow(viewPop, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background combined with outside touchability lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // The offset moves three anchor widths left and one and a half heights down. For an anchor
        // at (500, 800) that is 100 wide and 41 high: x = 500 − 300 = 200 and y = 800 + 20 × 3 =
        // 860, since 41/2 truncates to 20.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
                - view.getWidth() * 3, location[1] + view.getHeight() / 2 * 3);
    }
}
