/*
 * Lists community posts, each with optional text, zero, one or several images and a date header,
 * and offers either deletion (when isMe is true) or reporting through a confirm dialog. Both
 * actions send a request with the post id, share delHandler and store the id in delDyanmicId. On a
 * success code the handler removes that post through delAndRefresh only in the isMe case, and that
 * method calls EmptyCallBack once the list runs out. Date headers come from dateTrans, which
 * splits a title into a month/day pair or a single free-text label.
 */
package galronia.golf.app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.bean.Dynamics;
import galronia.golf.app.fragment.CommunityFragment;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyGridView;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyDynamicAdapter extends BaseAdapter
{

	/**
	 * Holder of the row most recently bound; getView reassigns it on every call, so it only has
	 * meaning inside that call.
	 */
	private ViewHolder viewHolder;

	private List<Dynamics> list;

	private Context context;

	private LayoutInflater inflater;

	private DisplayImageOptions options;

	/**
	 * Id of the post last confirmed for deletion or report, read by delHandler; -1 until the first
	 * confirmation.
	 */
	private int delDyanmicId = -1;

	/**
	 * Chooses between delete and report buttons in each row, and decides whether a successful
	 * response removes the post.
	 */
	private boolean isMe = true;

	EmptyCallBack emptyCallBack;

	public MyDynamicAdapter(Context context, List<Dynamics> list,
			EmptyCallBack callback, boolean isMe)
	{

		this.context = context;
		this.list = list;
		this.emptyCallBack = callback;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.pic_default)
				.showImageOnLoading(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		this.isMe = isMe;

	}

	public void refresh(List<Dynamics> list)
	{
		// The old list is emptied before its reference is replaced, so a caller still holding it
		// sees it cleared.
		if (this.list != null && this.list.size() > 0)
		{
			this.list.clear();
		}
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if (this.list != null && this.list.size() > 0)
		{
			return this.list.size();
		} else
			return 0;

	}

	public void delAndRefresh(int dynamicId)
	{

		// Removes only the first post with a matching id. If none matches, the list is left as is,
		// but the view is still notified.
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).getDynamicId() == dynamicId)
			{
				list.remove(i);
				break;
			}
		}

		// At zero items the owner is asked to show its empty view, so emptyCallBack must be set
		// wherever a deletion can empty the list.
		if (list.size() == 0)
		{
			emptyCallBack.setEmptyView();
		}

		this.notifyDataSetChanged();

	}

	/*
	 * 刷新数据
	 */
	public void addAll(List<Dynamics> mlist)
	{
		// Inserting at index list.size() puts the new posts after the existing ones.
		this.list.addAll(list.size(), mlist);
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		if (convertView == null)
		{

			convertView = inflater.inflate(R.layout.my_dynamic_main_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImgGridView = (MyGridView) convertView
					.findViewById(R.id.my_dynamic_gv_morepic);
			viewHolder.ivOnePic = (ImageView) convertView
					.findViewById(R.id.my_dynamic_iv_onepic);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.my_dynamic_tv_content);

			viewHolder.tvPublishDate = (TextView) convertView
					.findViewById(R.id.my_dynamic_tv_date);

			viewHolder.tvDel = (TextView) convertView
					.findViewById(R.id.my_dynamic_tv_del);

			viewHolder.tvJubao = (TextView) convertView
					.findViewById(R.id.my_dynamic_tv_jubao);

			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.my_dynamic_tv_time);

			viewHolder.llToday = (LinearLayout) convertView
					.findViewById(R.id.my_dynamic_ll_today);

			viewHolder.rlBefore = (RelativeLayout) convertView
					.findViewById(R.id.my_dynamic_rl_befor);

			viewHolder.tvDay = (TextView) convertView
					.findViewById(R.id.my_dynamic_tv_day);

			viewHolder.tvMonth = (TextView) convertView
					.findViewById(R.id.my_dynamic_tv_date_month);

			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Dynamics dmBean = list.get(position);

		// Posts with empty text hide the content view so that no blank line takes up space.
		if (StringUtils.isEmpty(dmBean.getMessage()))
		{
			viewHolder.tvContent.setVisibility(View.GONE);
		} else
		{
			viewHolder.tvContent.setText(dmBean.getMessage());
			viewHolder.tvContent.setVisibility(View.VISIBLE);
		}

		// Both branches set the visibility of both buttons, since a recycled row may have been
		// bound in the other mode.
		if (isMe)
		{
			viewHolder.tvJubao.setVisibility(View.GONE);
			viewHolder.tvDel.setVisibility(View.VISIBLE);

			viewHolder.tvDel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Dialog dialog = new AlertDialog.Builder(context)
							.setTitle("提示消息")
							.setMessage("你将删除本篇日志？")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{

											GalroNiaAPI.delDynamic(context, ""
													+ dmBean.getDynamicId(),
													delHandler);
											// The id is stored alongside the request so delHandler
											// knows which post to remove once the server reports
											// success.
											delDyanmicId = dmBean
													.getDynamicId();
										}

									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{
										}
									}).create();
					dialog.show();

				}
			});
		} else
		{
			viewHolder.tvJubao.setVisibility(View.VISIBLE);
			viewHolder.tvDel.setVisibility(View.GONE);

			viewHolder.tvJubao.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Dialog dialog = new AlertDialog.Builder(context)
							.setTitle("提示消息")
							.setMessage("您将对本篇日志进行举报？")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{

											GalroNiaAPI.reportDynamic(context,
													"" + dmBean.getDynamicId(),
													delHandler);
											// Reports reuse delHandler. With isMe false a success
											// only shows a toast, so this stored id removes
											// nothing.
											delDyanmicId = dmBean
													.getDynamicId();
										}

									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{
										}
									}).create();
					dialog.show();

				}
			});
		}

		viewHolder.tvTime.setText(dmBean.getRegDateDesc());

		// getImgs must not be null. One image goes into the single ImageView, none hides both
		// image views, and two or more fill the grid through a new GridViewAdapter.
		if (dmBean.getImgs().size() == 1)
		{
			viewHolder.mImgGridView.setVisibility(View.GONE);
			viewHolder.ivOnePic.setVisibility(View.VISIBLE);
			String path = dmBean.getImgs().get(0);
			// use the small-size variant of the picture: name_s.ext
			path = path.substring(0, path.lastIndexOf("."))
					+ "_s"
					+ path.substring(path.lastIndexOf("."));
			// For example, "a/b.jpg" becomes "a/b_s.jpg", which is then appended to the community
			// picture server prefix.
			ImageLoader.getInstance().displayImage(
					AppConfig.SERVER_COMMUNITY_PIC + path,
					viewHolder.ivOnePic, options);
			viewHolder.ivOnePic.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping the single image opens the gallery at index 0.
					UIHelper.showDynamicGalleryActivity(context, 0, dmBean);
				}
			});
		} else if (dmBean.getImgs().size() == 0)
		{
			viewHolder.mImgGridView.setVisibility(View.GONE);
			viewHolder.ivOnePic.setVisibility(View.GONE);
		} else
		{
			viewHolder.mImgGridView.setVisibility(View.VISIBLE);
			viewHolder.ivOnePic.setVisibility(View.GONE);
			viewHolder.mImgGridView.setAdapter(new GridViewAdapter(context,
					dmBean.getImgs()));
		}

		// The listener is set even when the grid is hidden; tapping a grid cell opens the gallery
		// at that image's position.
		viewHolder.mImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				UIHelper.showDynamicGalleryActivity(context, position, dmBean);
			}
		});

		String result[] = dateTrans(dmBean.getRegDateTitleDesc());

		// result[2] is null whenever a month was found, which selects the month/day block;
		// otherwise the single label replaces it.
		if (StringUtils.isEmpty(result[2]))
		{
			viewHolder.rlBefore.setVisibility(View.VISIBLE);
			viewHolder.llToday.setVisibility(View.GONE);
			viewHolder.tvMonth.setText(result[0]);
			viewHolder.tvDay.setText(result[1]);
		} else
		{
			viewHolder.rlBefore.setVisibility(View.GONE);
			viewHolder.llToday.setVisibility(View.VISIBLE);
			viewHolder.tvPublishDate.setText(result[2]);
		}

		return convertView;
	}

	/**
	 * Splits a date title into {month, day, text}; text is set only when
	 * the title holds no month.
	 */
	private String[] dateTrans(String date)
	{
		String result[] = new String[3];
		String day = "";
		String month = "";
		// A title without the month character is kept whole as the text part, and month and day
		// stay empty strings.
		int index = date.indexOf("月");

		if (index == -1)
		{
			result[2] = date;

		} else
		{
			// Day is the text between the month character and the last character, which is
			// dropped. For "3月15日" the index is 1, so day is "15" and month is "3".
			day = date.substring(index + 1, date.length() - 1);
			month = date.substring(0, index);
			// The month number becomes its Chinese name, so "3" gives "三月". A number outside 1 to
			// 12 keeps its digits, and non-numeric text makes parseInt throw
			// NumberFormatException.
			switch (Integer.parseInt(month))
			{
			case 1:
				month = "一月";
				break;
			case 2:
				month = "二月";
				break;
			case 3:
				month = "三月";
				break;
			case 4:
				month = "四月";
				break;
			case 5:
				month = "五月";
				break;
			case 6:
				month = "六月";
				break;
			case 7:
				month = "七月";
				break;
			case 8:
				month = "八月";
				break;
			case 9:
				month = "九月";
				break;
			case 10:
				month = "十月";
				break;
			case 11:
				month = "十一月";
				break;
			case 12:
				month = "十二月";
				break;
			}
			result[2] = null;
		}
		result[0] = month;
		result[1] = day;
		return result;
	}

	public class ViewHolder
	{
		private ImageView ivOnePic;
		private MyGridView mImgGridView;
		private TextView tvContent;
		private TextView tvPublishDate;
		private TextView tvDel;
		private TextView tvJubao;
		private TextView tvTime;
		private LinearLayout llToday;
		private RelativeLayout rlBefore;
		private TextView tvDay;
		private TextView tvMonth;
	}

	AsyncHttpResponseHandler delHandler = new AsyncHttpResponseHandler()
	{

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
		{
			try
			{
				JSONObject obj = new JSONObject(new String(responseBody));
				// Only returnCode "000000" counts as success; other codes show the server's
				// description. Any exception, including a missing key, is caught below and shows
				// nothing.
				if (obj.getString("returnCode").equals("000000"))
				{
					if (isMe)
					{
						delAndRefresh(delDyanmicId);
						AppContext.showToast("删除成功!");
						CommunityFragment.entry = false;
					} else
					{
						AppContext.showToast("举报成功!");
					}
				} else
				{
					AppContext.showToast(obj.getString("description"));
				}
			} catch (Exception e)
			{

			}

		}

		// A network failure leaves the list unchanged and shows nothing.
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3)
		{
		}
	};

	/**
	 * Implemented by the list's owner to put an empty-state view in place after the last post is
	 * deleted.
	 */
	public interface EmptyCallBack
	{

		public void setEmptyView();

	}
}
