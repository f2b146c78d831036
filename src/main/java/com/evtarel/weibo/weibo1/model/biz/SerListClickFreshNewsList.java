/*
 * Fetches seller entries on a background thread, parses the JSON reply into SellerEntity objects
 * and reports through the handler of the SellerListActivity passed as context. It sends -1 if the
 * body could not be read, 19 for the "01" marker, and 21 with the list. SellerListClickNewsList
 * sends 20 for its list, so the activity can tell the two results apart.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.SellerEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.ser.child.SellerListActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SerListClickFreshNewsList {
	private StringBuilder sb;
	private String result3;

	public void getSerHomeNewsList(final Context context, final String url2) {
		try {
			new Thread() {
				@Override
				public void run() {
					try {
						HttpGetUtils httpBase = new HttpGetUtils();
						InputStream is = httpBase.getSend(url2);
						BufferedReader br = null;
						try {
							br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
							String line;
							sb = new StringBuilder();
							while ((line = br.readLine()) != null) {
								sb.append(line + "\n");
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Clearing the builder marks a failed read, which the next step turns
							// into a null result and a -1 message.
							sb = null;
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						result3 = sb != null ? sb.toString() : null;
						// The context must be a SellerListActivity. Otherwise the cast throws, the
						// outer catch logs it, and nothing is sent.
						SellerListActivity lc = (SellerListActivity) context;
						if (result3 == null) {
							lc.handler.sendEmptyMessage(-1);
						} else {
							try {
								JSONObject newsList = new JSONObject(result3);
								// The value under sersellerdata is itself JSON text and is parsed
								// again below, unless it is the "01" marker.
								String firstList = newsList.getString("sersellerdata");
								if (firstList.equals("01")) {
									lc.handler.sendEmptyMessage(19);
								} else {
									JSONObject seralldata = new JSONObject(firstList);
									JSONArray serseller = seralldata.getJSONArray("serseller");
									ArrayList<SellerEntity> list = new ArrayList<SellerEntity>();
									for (int i = 0; i < serseller.length(); i++) {
										SellerEntity se = new SellerEntity();
										JSONObject data = serseller.getJSONObject(i);
										String sellerid = data.getString("sellerid");
										String sellertp = data.getString("sellertp");
										// org.json returns a JSON null from getString as the text
										// "null", so that case also falls back to the placeholder
										// image address.
										if (sellertp == null || sellertp.equals("null")) {
											sellertp = "http://img.example/weibo/discuss/nois.png";
										}
										String sellertitle = data.getString("sellertitle");
										String selleradr = data.getString("selleradr");
										String sellertime = data.getString("sellertime");
										String seekcount = data.getString("seekcount");
										String sellerdetail = data.getString("sellerdetail");
										String sellerdeputy = data.getString("sellerdeputy");
										String sellerphone = data.getString("sellerphone");
										String seldetailtpcount = data.getString("seldetailtpcount");
										String seldetailtp = data.getString("seldetailtp");
										se.setSeekcount(seekcount);
										se.setSeldetailtp(seldetailtp);
										se.setSeldetailtpcount(seldetailtpcount);
										se.setSelleradr(selleradr);
										se.setSellerdeputy(sellerdeputy);
										se.setSellerdetail(sellerdetail);
										se.setSellerid(sellerid);
										se.setSellerphone(sellerphone);
										se.setSellertime(sellertime);
										se.setSellertitle(sellertitle);
										se.setSellertp(sellertp);
										list.add(se);
									}

									Message msh = new Message();
									msh.what = 21;
									msh.obj = list;
									lc.handler.sendMessage(msh);
								}
							} catch (Exception e) {
								// Malformed JSON or a missing key ends here, and the activity then
								// receives no message for this request.
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
