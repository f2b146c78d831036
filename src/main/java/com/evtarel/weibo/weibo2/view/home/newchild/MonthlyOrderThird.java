/*
 * Shows one monthly berth-rental order to the car owner and lets them pay, refuse or accept a
 * raised price, cancel, call the berth owner and confirm the first parking experience. onCreate
 * reads the order id and binds views and listeners, and onStart requests the order detail. The
 * public handler then reacts to messages by msg.what: code 1 stores the order in entity and
 * redraws the page through initOrderInfo. Order actions build a URL from the base address plus
 * orderid and call a newNetUtils method with this activity as context, most of them on a new
 * thread. Codes 5 to 7 drive payment through a confirmation dialog, a bounded re-check and the
 * jump to PayMoney.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthOrderEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.OrderDetailEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

/**
 * 包月订单页面3
 */
public class MonthlyOrderThird extends AppCompatActivity {



    /**
     * Read from the "orderid" intent extra and appended to every request URL as a query value. If
     * the extra is absent it is null, and string concatenation then writes the text "null" into
     * the URL.
     */
    private String orderid;
    /**
     * Always this activity. It is set in onCreate before any listener can fire, and it is handed
     * to dialogs, toasts and every newNetUtils call.
     */
    private Context context;
    /**
     * Holds the order from the most recent code 1 message and is replaced on every reload. All
     * status strings and amounts shown on the page are read from it.
     */
    private BerthOrderEntity entity;
    /**
     * These are the three checklist ticks of the first-experience dialog: 0 is unticked and 1 is
     * ticked. Each opening of the dialog clears them.
     */
    private int flag1 = 0, flag2 = 0, flag3 = 0;
    private ImageView call_phone;
    private TextView monthly_order3_agrees;
    private TextView monthly_order3_refuse;
    private String shareid;
    private TextView monthly_order3_berth_id;//车位id
    private Button monthly_order3_goback;//返回按钮
    private TextView monthly_order3_cancel;
    private TextView monthly_order3_pay_sure;//确认支付
    private TextView monthly_order3_owner_name;//车位主名字
    private TextView monthly_order3_money;//车费
    private TextView monthly_order3_carnum;//车牌
    private TextView monthly_order3_type_getinto;//车牌类型
    private TextView monthly_order3_money_guarantee;//保证金
    private TextView monthly_order3_share_time;//出租时间
    private TextView monthly_order3_money_ensure;//缴费时间
    private TextView order3_wait_owner_price;//我的出价
    private TextView order3_wait_his_price;//车主出价
    private TextView order3_owner_change_price;//价格标题

    private TextView process_four;
    private TextView process_four_text;
    private TextView process_five;
    private TextView process_five_text;

    private LinearLayout order3_price_car_owner, order3_price_my_price;//车主出价的时候显示
    private LinearLayout owner_wait, refuse_agree;
    private TextView monthly_order3_waiting;
    private TextView monthly_order3_experience;//首次体验
    /**
     * Counts the code 6 re-checks. It lives for the whole activity, so the limit in case 6 applies
     * across all payment attempts, not per attempt.
     */
    private int CheckTimes = 0;//检查次数

    private LinearLayout order3_first_tiyan, order3_sure;//首次体验、确认页面

    private LinearLayout monthly_order3_cancel_layout;

    //选择项
    private ImageView first_tongguan_imageview;
    private ImageView first_get_berth_imageview;
    private ImageView first_ok_imageview;

    /**
     * The layout must be set before initData looks up views. initData must also run before
     * onClickListener, because the listeners attach to the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_order_third);
        orderid = getIntent().getStringExtra("orderid");
        context = this;
        initData();
        onClickListener();
    }

    /**
     * Only looks up views and fills nothing in. The text and visibility are set later by
     * initOrderInfo, once an order has loaded.
     */
    private void initData() {
        monthly_order3_goback = (Button) findViewById(R.id.monthly_order3_goback);
        monthly_order3_experience = (TextView) findViewById(R.id.monthly_order3_experience);
        monthly_order3_pay_sure = (TextView) findViewById(R.id.monthly_order3_pay_sure);
        monthly_order3_berth_id = (TextView) findViewById(R.id.monthly_order3_berth_id);
        monthly_order3_cancel = (TextView) findViewById(R.id.monthly_order3_cancel);
        monthly_order3_owner_name = (TextView) findViewById(R.id.monthly_order3_owner_name);
        monthly_order3_money = (TextView) findViewById(R.id.monthly_order3_money);
        monthly_order3_carnum = (TextView) findViewById(R.id.monthly_order3_carnum);
        monthly_order3_type_getinto = (TextView) findViewById(R.id.monthly_order3_type_getinto);
        monthly_order3_money_guarantee = (TextView) findViewById(R.id.monthly_order3_money_guarantee);
        monthly_order3_share_time = (TextView) findViewById(R.id.monthly_order3_share_time);
        monthly_order3_money_ensure = (TextView) findViewById(R.id.monthly_order3_money_ensure);
        process_four = (TextView) findViewById(R.id.process_four);
        process_four_text = (TextView) findViewById(R.id.process_four_text);
        process_five = (TextView) findViewById(R.id.process_five);
        process_five_text = (TextView) findViewById(R.id.process_five_text);
        order3_owner_change_price = (TextView) findViewById(R.id.order3_owner_change_price);
        order3_wait_his_price = (TextView) findViewById(R.id.order3_wait_his_price);
        order3_wait_owner_price = (TextView) findViewById(R.id.order3_wait_owner_price);
        monthly_order3_waiting = (TextView) findViewById(R.id.monthly_order3_waiting);
        monthly_order3_refuse = (TextView) findViewById(R.id.monthly_order3_refuse);
        monthly_order3_agrees = (TextView) findViewById(R.id.monthly_order3_agrees);

        order3_first_tiyan = (LinearLayout) findViewById(R.id.order3_first_tiyan);
        order3_sure = (LinearLayout) findViewById(R.id.order3_sure);
        monthly_order3_cancel_layout = (LinearLayout) findViewById(R.id.monthly_order3_cancel_layout);
        order3_price_car_owner = (LinearLayout) findViewById(R.id.order3_price_car_owner);
        order3_price_my_price = (LinearLayout) findViewById(R.id.order3_price_my_price);
        owner_wait = (LinearLayout) findViewById(R.id.owner_wait);
        refuse_agree = (LinearLayout) findViewById(R.id.refuse_agree);
        call_phone = (ImageView) findViewById(R.id.call_phone);
    }

    /**
     * Redraws the page from entity and runs on each code 1 message. It sets visibility only in the
     * branches below, so a view a branch leaves alone keeps whatever state the layout or an
     * earlier call gave it.
     */
    private void initOrderInfo() {
        // Joins the car park name, the berth number and the "号车位" suffix with no separator. Case 5
        // later passes this same text on as berthName.
        monthly_order3_berth_id.setText(entity.getCarparkname() + entity.getBerthnumber() + "号车位");
        monthly_order3_owner_name.setText(entity.getNickname());
        // Amounts arrive as integer strings and are shown after integer division by 100, so the
        // remainder is dropped. For example, "12050" shows as "120 元".
        monthly_order3_money.setText(Integer.valueOf(entity.getParkingAmount()) / 100 + " 元");
        monthly_order3_money_guarantee.setText(Integer.valueOf(entity.getDefaultDeposit()) / 100 + " 元");
        monthly_order3_carnum.setText(entity.getCarNumber());
        monthly_order3_type_getinto.setText(entity.getCarparkLprType());
        monthly_order3_share_time.setText(entity.getStartTime() + " - " + entity.getEndTime());
        monthly_order3_money_ensure.setText(entity.getRepeatDate());

        //  *****************车主还价处理*****************

        if (entity.getBargainStatus().equals("true")) {//允许还价
            // The berth owner has not agreed yet. This user's own offer is always shown here, and
            // the raised price plus refuse/agree buttons appear only when raiseStatus is "true".
            if (entity.getIsAgree().equals("false")) {//车位主未同意还价
                // With raiseStatus "true" and a raisePrice of "30000", the owner block shows
                // "￥300", and the refuse/agree row appears so this user can answer the raise.
                if(entity.getRaiseStatus().equals("true")){//是否有车主希望加价(允许加价)
                    //车主希望的价格
                    order3_price_car_owner.setVisibility(View.VISIBLE);
                    order3_wait_his_price.setText("￥" + Integer.valueOf(entity.getRaisePrice()) / 100);

                    //车位主出价的位置
                    refuse_agree.setVisibility(View.VISIBLE);

                }else{
                    // With no raise pending there is nothing to accept or refuse, so both the
                    // owner price and the answer buttons are hidden.
                    order3_price_car_owner.setVisibility(View.GONE);
                    refuse_agree.setVisibility(View.GONE);
                }
                //车位主出价的位置
                order3_price_my_price.setVisibility(View.VISIBLE);
                order3_wait_owner_price.setText("￥" + Integer.valueOf(entity.getExpectedPrice()) / 100);

            } else {
                 // Once berthAgree is "true" the deal is fixed. The page switches to the deal
                 // price, taken from parkingAmount, and allows cancelling.
                 if(entity.getBerthAgree().equals("true")){//车位主同意了
                     //我的出价的位置消失
                     order3_price_my_price.setVisibility(View.GONE);

                     //车位主同意了，显示取消订单
                     monthly_order3_cancel_layout.setVisibility(View.VISIBLE);

                     //车位主默认价格
                     order3_price_car_owner.setVisibility(View.VISIBLE);
                     order3_wait_his_price.setText("￥" + Integer.valueOf(entity.getParkingAmount()) / 100);
                     // Relabels the owner price block as the deal price. The same label is set in
                     // each branch where the price has become final.
                     order3_owner_change_price.setText("成交价");

                     refuse_agree.setVisibility(View.GONE);
                 }else {
                     // carAgree is checked as "false", then "true", and any other value, such as
                     // empty, falls to the last branch. Only "false" can bring up the raise answer
                     // buttons.
                     if (entity.getCarAgree().equals("false")) {//车主未同意
                         if (entity.getRaiseStatus().equals("true")) {//是否有车主希望加价(允许加价)

                             //车主出价的位置跟想法
                             order3_price_car_owner.setVisibility(View.VISIBLE);
                             order3_wait_his_price.setText("￥" + Integer.valueOf(entity.getRaisePrice()) / 100);

                             //同意还是不同意的位置
                             refuse_agree.setVisibility(View.VISIBLE);

                             // Hides both later-stage panels while a raise waits for an answer.
                             // The admission-status block below may show them again in the same
                             // call.
                             order3_sure.setVisibility(View.GONE);
                             order3_first_tiyan.setVisibility(View.GONE);
                         }else{
                             //我的出价处理
                             order3_price_my_price.setVisibility(View.VISIBLE);
                             order3_wait_owner_price.setText("￥" + Integer.valueOf(entity.getExpectedPrice()) / 100);

                             order3_price_car_owner.setVisibility(View.GONE);
                             refuse_agree.setVisibility(View.GONE);
                         }
                     } else if (entity.getCarAgree().equals("true")) {//车主同意了
                         //车主出价位置
                         order3_price_car_owner.setVisibility(View.VISIBLE);
                         // This user has accepted. Their own offer is replaced by the
                         // parkingAmount deal price, and cancelling becomes available.
                         order3_price_my_price.setVisibility(View.GONE);

                         //出现取消订单
                         monthly_order3_cancel_layout.setVisibility(View.VISIBLE);

                         order3_wait_his_price.setText("￥" + Integer.valueOf(entity.getParkingAmount()) / 100);
                         //成交价
                         order3_owner_change_price.setText("成交价");
                         refuse_agree.setVisibility(View.GONE);
                     } else {//车主还未处理时，车主的想法消失，车位主的想法出来
                         //车主出价位置消失
                         order3_price_car_owner.setVisibility(View.GONE);
                         //车位主的想法出现
                         order3_price_my_price.setVisibility(View.VISIBLE);
                         // This branch does not touch refuse_agree, so the answer buttons keep the
                         // visibility they had before this call.
                         order3_wait_owner_price.setText("￥" + Integer.valueOf(entity.getExpectedPrice()) / 100);
                     }
                 }
            }
        } else {//不允许还价

            //车位主的还价位置消失
            order3_price_my_price.setVisibility(View.GONE);

            //车主锁定价格的位置显示出来
            order3_price_car_owner.setVisibility(View.VISIBLE);
            // Without bargaining, parkingAmount is the fixed price, so it is labelled as the deal
            // price straight away.
            order3_wait_his_price.setText("￥" + Integer.valueOf(entity.getParkingAmount()) / 100);
            order3_owner_change_price.setText("成交价");
        }

        // The entry-procedure status is applied after the price tree. It can override visibility
        // set above, such as hiding refuse_agree and the cancel layout once the status is "1".
        Log.d("车主办理入场手续状态", "MonthlyOrderThird=" + entity.getAdmProStatus());
        //1：已办理入场手续
        if (entity.getAdmProStatus().equals("1")) {
            //显示待车主办理
            owner_wait.setVisibility(View.VISIBLE);
            //车主办理
            monthly_order3_waiting.setText("入场手续办理完成");
            monthly_order3_waiting.setTextColor(Color.parseColor("#333333"));
            //隐藏拒绝、同意
            refuse_agree.setVisibility(View.GONE);
            //隐藏取消订单
            monthly_order3_cancel_layout.setVisibility(View.GONE);
            //显示首次体验页面
            order3_first_tiyan.setVisibility(View.VISIBLE);
            process_four.setBackgroundResource(R.drawable.background_green);
            process_four_text.setTextColor(Color.parseColor("#40c185"));

            // First-experience state. Both flags "1" means it is complete and unlocks step five
            // and the confirmation panel. Owner "1" with parking "0" means waiting for
            // confirmation. Any other combination counts as still in progress.
            if (entity.getOwnerFirstStatus().equals("1") && entity.getFirstParkingStatus().equals("1")) {
                //车位主已经提交首次体验/车主也已经确认
                //进度5 显示
                monthly_order3_experience.setText("首次停车体验完成");
                //隐藏体验取消订单
                monthly_order3_cancel_layout.setVisibility(View.GONE);
                //免费停车不让点击
                monthly_order3_experience.setEnabled(false);
                // Grey text marks the finished state. The in-progress branches use the green
                // #40c185, the same colour that lights up the progress steps.
                monthly_order3_experience.setTextColor(Color.parseColor("#333333"));

                //第五步进度变亮
                process_five.setBackgroundResource(R.drawable.background_green);
                process_five_text.setTextColor(Color.parseColor("#40c185"));

                //显示 确认 100码页面
                order3_sure.setVisibility(View.VISIBLE);
                refuse_agree.setVisibility(View.GONE);

            } else if (entity.getOwnerFirstStatus().equals("1") && entity.getFirstParkingStatus().equals("0")) {
                //车位主提交首次体验
                //进度5 显示
                monthly_order3_experience.setText("等待车位主确认...");
                //立即体验可以点击
                monthly_order3_experience.setEnabled(true);
                // The button stays enabled while waiting, so the confirmation dialog can still be
                // opened and submitted again.
                monthly_order3_experience.setTextColor(Color.parseColor("#40c185"));
                //隐藏 确认 100码页面
                order3_sure.setVisibility(View.GONE);
            } else {
                //首次停车体验中
                monthly_order3_experience.setText("首次停车体验中...");
                // In progress, the button opens the three-item checklist dialog, handled in
                // onClickListener.
                monthly_order3_experience.setEnabled(true);
                monthly_order3_experience.setTextColor(Color.parseColor("#40c185"));
                //隐藏 确认 100码页面
                order3_sure.setVisibility(View.GONE);
            }

        } else {
            //显示待车主办理
            owner_wait.setVisibility(View.VISIBLE);
            //车主办理
            monthly_order3_waiting.setText("等待车位主办理入场手续...");
            // Before the entry procedure, neither experience panel applies, and the order can
            // still be cancelled from here.
            monthly_order3_waiting.setTextColor(Color.parseColor("#40c185"));
            //隐藏 立即体验/确认 100码页面
            order3_first_tiyan.setVisibility(View.GONE);
            order3_sure.setVisibility(View.GONE);
            //显示/取消订单
            monthly_order3_cancel_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires every button once in onCreate. The handlers read entity and orderid when clicked, not
     * when wired, so they always act on the latest loaded order.
     */
    private void onClickListener() {
        monthly_order3_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //支付保证金
        monthly_order3_pay_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Payment starts with the toPay request off the main thread. What happens next
                // depends on the message code that follows, such as code 5 opening PayMoney or
                // code 6 re-checking.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same URL as the confirm button in case 7's dialog, so both paths start
                        // the same payment request.
                        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_toPay" + "?orderid=" + orderid;
                        new newNetUtils().checkOrderEbo(url, context);
                    }
                }).start();

            }
        });

        call_phone.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Before the first code 1 message there is no phone number to read, so the click
                // is ignored.
                if (entity == null) {
                    return;
                }
                String number = entity.getMobile();
                if (!TextUtils.isEmpty(number.trim())) {
                    // ACTION_CALL dials at once instead of opening the dialer, which on Android
                    // needs the CALL_PHONE permission at runtime.
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    startActivity(i);
                }

            }
        });

        monthly_order3_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for confirmation before refusing, because the refusal deletes the order.
                // button2 only closes the dialog, and button3 sends the request.
                final Dialog dialog1 = new Dialog(context, R.style.MyDialog);
                final View view = View.inflate(context, R.layout.refuse_inflate, null);
                dialog1.setContentView(view);
                dialog1.show();
                Button button2 = (Button) view.findViewById(R.id.button2);
                Button button3 = (Button) view.findViewById(R.id.button3);
                TextView textMoney = (TextView) view.findViewById(R.id.textMoney);
                textMoney.setText("你确定要拒绝吗？拒绝后此订单将被删除。");
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Refusing uses the same carOwnerCancel endpoint as the cancel
                                // layout. The two actions differ only by this confirmation dialog.
                                String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_carOwnerCancel?orderid=" + orderid;
                                new newNetUtils().cancelOrder(url, context);
                            }
                        }).start();


                    }
                });

            }
        });

        // Accepting the raise needs no confirmation. It sends the bargaining request with
        // carOnwerAgree=1, spelled as the endpoint expects.
        monthly_order3_agrees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_bargaining?orderid=" + orderid + "&carOnwerAgree=1";
                        new newNetUtils().refuseOrder(url, context);

                    }
                }).start();
            }
        });

        // Cancels straight away with no dialog, unlike the refuse path, which asks first.
        monthly_order3_cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_carOwnerCancel?orderid=" + orderid;
                        new newNetUtils().cancelOrder(url, context);
                    }
                }).start();

            }
        });

        // A new dialog is built on every click. The three items must all be ticked before the
        // confirmation is sent.
        monthly_order3_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog1 = new Dialog(context, R.style.MyDialog);
                View view = View.inflate(context, R.layout.first_yiyan_finish, null);
                dialog1.setContentView(view);
                dialog1.show();
                TextView first_cancel = (TextView) view.findViewById(R.id.first_cancel);
                TextView first_commit = (TextView) view.findViewById(R.id.first_commit);

                RelativeLayout first_tongguan = (RelativeLayout) view.findViewById(R.id.first_tongguan);
                RelativeLayout first_get_berth = (RelativeLayout) view.findViewById(R.id.first_get_berth);
                RelativeLayout first_ok = (RelativeLayout) view.findViewById(R.id.first_ok);

                // These fields are reassigned on every open, so the toggle listeners below always
                // point at the images of the dialog currently shown.
                first_tongguan_imageview = (ImageView) view.findViewById(R.id.first_tongguan_imageview);
                first_get_berth_imageview = (ImageView) view.findViewById(R.id.first_get_berth_imageview);
                first_ok_imageview = (ImageView) view.findViewById(R.id.first_ok_imageview);
                // Clearing the ticks here matches the freshly inflated images, which start
                // unticked. Without this, ticks from a closed dialog would count toward the next
                // submit.
                flag1 = 0;
                flag2 = 0;
                flag3 = 0;

                first_tongguan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (flag1 == 0) {
                            flag1 = 1;
                            first_tongguan_imageview.setBackgroundResource(R.drawable.roundedcorner_confirm);
                        } else {
                            flag1 = 0;
                            first_tongguan_imageview.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
                        }
                    }
                });

                first_get_berth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flag2 == 0) {
                            flag2 = 1;
                            first_get_berth_imageview.setBackgroundResource(R.drawable.roundedcorner_confirm);
                        } else {
                            flag2 = 0;
                            first_get_berth_imageview.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
                        }
                    }
                });

                first_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flag3 == 0) {
                            flag3 = 1;
                            first_ok_imageview.setBackgroundResource(R.drawable.roundedcorner_confirm);
                        } else {
                            flag3 = 0;
                            first_ok_imageview.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
                        }
                    }
                });

                first_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                first_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends only when all three flags are 1. For example, ticking items one
                        // and three but not two leaves flag2 at 0, and the toast is shown instead.
                        if (flag1 == 1 && flag2 == 1 && flag3 == 1) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_firstExperience?orderid=" + orderid;
                                    new newNetUtils().firstCarExperience(url,context);
                                }
                            }).start();
                        } else {
                            // The flags are cleared, but the tick images are not redrawn. This
                            // does no harm, because the dialog is dismissed just below and the
                            // next open rebuilds it.
                            ToastUtil.showShort(context, "请先完成体验流程");
                            flag1 = 0;
                            flag2 = 0;
                            flag3 = 0;
                        }
                        // Dismisses in both outcomes, so a rejected submit also closes the dialog,
                        // and the user must reopen it to try again.
                        dialog1.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Runs each time the page becomes visible, including on return from PayMoney or the dialer, so
     * the order is reloaded rather than kept stale.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initNetData();

    }

    /**
     * Fetches the order detail on the calling thread. It is called from onStart and from handler
     * cases 0 and 3, all on the main thread.
     */
    private void initNetData() {
        //网络获取订单详情
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_ingOrder?orderid=" + orderid;
        new newNetUtils().berthMonthlyOrderDetail(url, context);
    }


    /**
     * Created in a field initializer with the no-argument constructor, so it is bound to the main
     * thread's looper. Every case therefore runs on the UI thread and may touch views.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Codes 0 and 3 behave the same: both reload the order detail, which in turn leads
                // to a fresh redraw on code 1.
                case 0:
                    initNetData();
                    break;

                case 1://成功
                    // entity stays null until the first code 1 arrives. Listeners that read it,
                    // such as the confirmation in case 7, throw if they run before the order
                    // loads; call_phone does nothing until then.
                    entity = (BerthOrderEntity) msg.obj;
                    initOrderInfo();
                    break;

                case 2://数据获取失败
                    ToastUtil.showLong(context, "数据获取失败");
                    break;

                case 3:
                    //再次刷新页面
                    initNetData();

                    break;


                case 4:
                    ToastUtil.showLong(context, "取消订单失败，请稍后再试");
                    break;

                // Payment order received. The progress bar is closed and PayMoney is opened with
                // the order, the berth label and a time limit.
                case 5://接口返回的数据

                    ShowBar.dismissProgress(context);
                    // 2 × 60 × 1000 = 120000, which is two minutes in milliseconds. This matches
                    // the two-minute notice shown in case 7.
                    int times = 2 * 60 * 1000;
                    OrderDetailEntity sentity = (OrderDetailEntity) msg.obj;
                    Intent intent = new Intent(context, PayMoney.class);
                    intent.putExtra("times", times);
                    intent.putExtra("activityname", "MonthlyOrderThird");
                    // Taken from the label view, not from entity, so it carries the exact "name +
                    // number + 号车位" text set in initOrderInfo.
                    intent.putExtra("berthName", monthly_order3_berth_id.getText().toString());
                    intent.putExtra("entity", sentity);
                    startActivity(intent);
                    ApplicationData.addActivity(MonthlyOrderThird.this);

                    break;

                // Re-checks for an unpaid order. With CheckTimes starting at 0, the requests go
                // out at counts 0 through 4, so five re-checks are sent, and the sixth code 6
                // shows the error toast.
                case 6:
                    // The else branch closes the progress bar. The first branch leaves it open
                    // because another check is still pending.
                    if (CheckTimes < 5) {
                        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthOrder_getUserNewNoPayOrder";
                        new newNetUtils().checkOrderEbo(url, context);
                        CheckTimes++;
                    } else {
                        ShowBar.dismissProgress(context);
                        ToastUtil.showShort(context, ""+Util.getInstance().getErrorToast());
                    }
                    break;

                // Shows a payment confirmation built from entity. Confirming sends the same toPay
                // request as the pay button, and cancelling only closes the dialog.
                case 7://显示确认信息
                    View view = View.inflate(context, R.layout.booking_sure_pop, null);
                    final TextView allTime = (TextView) view.findViewById(R.id.all_xiaofei_ds_qian);
                    TextView allMoney = (TextView) view.findViewById(R.id.yudingyifukuyan);
                    TextView wyjPrice = (TextView) view.findViewById(R.id.yinggaijine);
                    TextView beforeData = (TextView) view.findViewById(R.id.before_data);
                    RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.qupl_rl);
                    RelativeLayout sureLayout = (RelativeLayout) view.findViewById(R.id.iknow_rl);

                    // duration is shown as a number of months, and unitPrice and defaultDeposit
                    // use the same ÷100 integer conversion as the main page.
                    allTime.setText(entity.getDuration() + " 个月");

                    beforeData.setText("请在2分钟内付款,超过2分钟订单将失效");

                    allMoney.setText((Integer.valueOf(entity.getUnitPrice()) / 100) + " 元");
                    wyjPrice.setText(Integer.valueOf(entity.getDefaultDeposit()) / 100 + "元");

                    final Dialog dialogas = new Dialog(context, R.style.custDialog);
                    dialogas.setContentView(view);
                    dialogas.show();
                    // Not cancellable by the back key or an outside touch, so the dialog closes
                    // only through its two buttons.
                    dialogas.setCancelable(false);

                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogas.dismiss();
                        }
                    });

                    sureLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the request starts, so a second tap
                            // cannot send toPay twice from the same dialog.
                            dialogas.dismiss();
                            //启动网络接口
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_toPay" + "?orderid=" + orderid;
                                    new newNetUtils().checkOrderEbo(url, context);
                                }
                            }).start();


                        }
                    });

                    break;
                // Closes this page, which returns to whatever activity opened it.
                case 8:

                    finish();

                    break;

            }
        }
    };
}
