/*
 * Lists the signed-in member's courses and lets the user pick one, returning the choice to the
 * caller. initData requests up to 200 courses. The response handler builds the adapter, which
 * inserts an "all courses" entry at the top, then checks the course passed in as "ballpark". A tap
 * moves the checked flag to the tapped row and returns that course with result code 100. It also
 * stores the course in a static field of Detail_OptionsActivity before finishing.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BallParkRanking;
import galronia.golf.app.bean.BallParkRankingBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class BallparkListActivity extends BaseActivity {

    ListView lv;
    // 查询场地
    BallParkRankingBean bean;
    // 上一个界面获得的场地
    BallParkRanking ballpark;

    BallParkAdapter adapter;
    LayoutInflater inflater;

    class BallParkAdapter extends BaseAdapter {

        /**
         * Inserting at index 0 shifts every server course down by one. List positions still match
         * getCourses indexes because the adapter and the click handler read the same modified
         * list. Building another adapter on the same bean would insert a second entry.
         */
        public BallParkAdapter() {
            if (bean != null && bean.getCourses() != null
                    && bean.getCourses().size() > 0) {

                BallParkRanking allCourses = new BallParkRanking();
                // Course number "0" identifies the all-courses entry, so a caller-supplied
                // ballpark numbered "0" matches it.
                allCourses.setCourseNo("0");
                allCourses.setCourseName("所有球场");
                allCourses.setIsChecked(true);

                bean.getCourses().add(0, allCourses);

            }
        }

        @Override
        public int getCount() {
            return bean.getCourses().size();
        }

        @Override
        public Object getItem(int position) {
            return bean.getCourses().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.ballpark_list_item, null);
                holder.tvBallpark = (TextView) convertView.findViewById(R.id.ballpark_name);
                holder.tvBallparkId = (TextView) convertView.findViewById(R.id.ballpark_id);
                holder.ivChecked = (ImageView) convertView.findViewById(R.id.ballpark_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvBallpark.setText(bean.getCourses().get(position).getCourseName());
            holder.tvBallparkId.setText(bean.getCourses().get(position).getCourseNo());
            // When the caller supplied a ballpark, the tick follows its course number and ignores
            // the isChecked flags. Otherwise the flags decide which row is ticked.
            if (ballpark != null) {
                if (ballpark.getCourseNo().equals(bean.getCourses().get(position).getCourseNo())) {
                    holder.ivChecked.setVisibility(View.VISIBLE);
                } else {
                    holder.ivChecked.setVisibility(View.GONE);
                }
            } else {
                if (bean.getCourses().get(position).isChecked()) {
                    holder.ivChecked.setVisibility(View.VISIBLE);
                } else {
                    holder.ivChecked.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    class ViewHolder {
        TextView tvBallpark;
        TextView tvBallparkId;
        ImageView ivChecked;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ballpark_list;
    }

    @Override
    public void initView() {
        setTitle("球场");
        ballpark = (BallParkRanking) getIntent().getSerializableExtra("ballpark");
        lv = (ListView) findViewById(R.id.ballpark_lv);
        inflater = LayoutInflater.from(this);
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {

                // Only the first checked entry found is cleared, and then the tapped row is
                // checked.
                boolean intercept = true;
                for (int i = 0; i < bean.getCourses().size(); i++) {
                    if (intercept == false) {
                        break;
                    }
                    if (bean.getCourses().get(i).isChecked() == true) {
                        bean.getCourses().get(i).setIsChecked(false);
                        intercept = false;
                        break;
                    }
                }
                bean.getCourses().get(position).setIsChecked(true);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("checked_ballpark", bean.getCourses().get(position));
                // The caller receives the chosen course under "checked_ballpark" with result code
                // 100.
                setResult(100, intent);

                Detail_OptionsActivity.ballpark = bean.getCourses().get(position);
                BallparkListActivity.this.finish();
            }
        });
    }

    /**
     * 获得所有球场
     */
    private void getAll() {
        try {
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("memberId", AppContext.getInstance().getLoginUser()
                    .getMemberId());
            // Asks only for page 0 of size 200, so at most 200 courses come back.
            map.put("pageNum", "0");
            map.put("pageSize", "200");
            GalroNiaAPI.getBallparkRankingList(map, handler);
        } catch (Exception e) {
        }

    }

    // 查询球场的请求处理
    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // An empty or missing body leaves the list without an adapter.
            if (responseBody != null && responseBody.length > 0) {
                String result = new String(responseBody);
                System.out.println("所有球场：" + result);
                Gson gson = new Gson();
                bean = gson.fromJson(result,
                        BallParkRankingBean.class);
                adapter = new BallParkAdapter();
                lv.setAdapter(adapter);

                // Runs after the adapter inserted its entry, so the loop also checks the
                // all-courses row. notifyDataSetChanged then redraws the rows with the new flags.
                if (ballpark != null) {
                    if (bean != null && bean.getCourses().size() > 0) {
                        for (int x = 0; x < bean.getCourses().size(); x++) {
                            if (bean.getCourses().get(x).getCourseNo()
                                    .equals(ballpark.getCourseNo())) {
                                bean.getCourses().get(x).setIsChecked(true);
                            }
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }

        // A failed request leaves the list empty and shows no message.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    @Override
    public void initData() {
        getAll();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

}
