/*
 * Offers a fixed list of round-count options and returns the one the user taps. initRound builds
 * fourteen RoundBean entries, each a label and a count. When Detail_OptionsActivity.round is
 * already set, initRound moves the check mark to the entry with the same name. RoundAdapter draws
 * each entry's label and shows the check icon on the checked one. A tap moves the check flag to
 * the tapped entry, hands that entry back and closes the screen.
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

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.RoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick how many recent rounds to include. The choice is passed back through result
 * code 100 and the static Detail_OptionsActivity.round.
 */
public class RoundListActivity extends BaseActivity
{
    /**
     * list is built once in initRound; both the adapter and the click listener read it directly by
     * position.
     */
    ListView lv;
    RoundAdapter adapter;
    LayoutInflater inflater;
    List<RoundBean> list;
    RoundBean rbean;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.ballpark_list;
    }

    @Override
    protected boolean hasActionBar()
    {
        return true;
    }

    @Override
    public void initView()
    {
        setTitle("回合数量");
        lv = (ListView) findViewById(R.id.ballpark_lv);
        inflater = LayoutInflater.from(this);
        lv.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Clears only the first checked entry found. initRound keeps at most one entry
                // checked, because the names are unique, so stopping at the first match is enough.
                boolean searching=true;
                for(int i=0;i<list.size()&&searching;i++)
                {
                    if(list.get(i).isChecked())
                    {
                        list.get(i).setIsChecked(false);
                        searching=false;
                    }
                }
                // Example: tapping position 4 checks the entry with count 5 and redraws before the
                // screen closes.
                list.get(position).setIsChecked(true);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // The whole RoundBean travels as an extra, which compiles only because RoundBean
                // is Serializable or Parcelable.
                intent.putExtra("checked_ballpark", list.get(position));
                RoundListActivity.this.setResult(100, intent);
                
                // The static field outlives this screen; initRound reads it again the next time it
                // opens.
                Detail_OptionsActivity.round = list.get(position);
                finish();
            }
        });
        initRound();
    }
    private void initRound(){
        list = new ArrayList<RoundBean>();
        // The third argument is the number of recent rounds, with 0 used for the all-rounds entry.
        // Only this first entry starts checked.
        RoundBean rb1 = new RoundBean(true, "全部场次",0);
        RoundBean rb2 = new RoundBean(false, "最近1场",1);
        RoundBean rb3 = new RoundBean(false, "最近2场",2);
        RoundBean rb4 = new RoundBean(false, "最近3场",3);
        RoundBean rb5 = new RoundBean(false, "最近5场",5);
        RoundBean rb6 = new RoundBean(false, "最近10场",10);
        RoundBean rb7 = new RoundBean(false, "最近15场",15);
        RoundBean rb8 = new RoundBean(false, "最近20场",20);
        RoundBean rb9 = new RoundBean(false, "最近25场",25);
        RoundBean rb10 = new RoundBean(false, "最近30场",30);
        RoundBean rb11 = new RoundBean(false, "最近40场",40);
        RoundBean rb12 = new RoundBean(false, "最近50场",50);
        RoundBean rb13 = new RoundBean(false, "最近75场",75);
        RoundBean rb14 = new RoundBean(false, "最近100场",100);
        list.add(rb1);
        list.add(rb2);
        list.add(rb3);
        list.add(rb4);
        list.add(rb5);
        list.add(rb6);
        list.add(rb7);
        list.add(rb8);
        list.add(rb9);
        list.add(rb10);
        list.add(rb11);
        list.add(rb12);
        list.add(rb13);
        list.add(rb14);
        adapter = new RoundAdapter();
        lv.setAdapter(adapter);
       // A stored choice replaces the default check. Matching is by name because the stored bean
       // is a different object from these newly built ones; for example, a stored count of 10
       // re-checks position 5.
       if (Detail_OptionsActivity.round != null)
       {
           int x;
           for(x=0;x<list.size();x++)
           {
               list.get(x).setIsChecked(false);
           }
           for(x=0;x<list.size();x++)
           {
               if(list.get(x).getName().equals(Detail_OptionsActivity.round.getName()))
                   list.get(x).setIsChecked(true);
           }
           
       }
        adapter.notifyDataSetChanged();
    }
    class RoundAdapter extends BaseAdapter
    {

        public RoundAdapter()
        {
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Ids are just positions, since the list is fixed and has no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise its holder is
            // read back from the tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.ballpark_list_item, null);
                holder.tvBallpark = (TextView) convertView.findViewById(R.id.ballpark_name);
                holder.tvBallparkId = (TextView) convertView.findViewById(R.id.ballpark_id);
                holder.ivChecked = (ImageView) convertView.findViewById(R.id.ballpark_check);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            
            holder.tvBallpark.setText(list.get(position).getName());
            if (rbean != null)
            {
                if (rbean.getName().equals(list.get(position).getName()))
                {
                    holder.ivChecked.setVisibility(View.VISIBLE);
                } else
                {
                    holder.ivChecked.setVisibility(View.GONE);
                }
            } else
            {
                // Visibility is set in both branches, because a recycled row still carries the
                // icon state of the entry it showed before.
                if(list.get(position).isChecked())
                    holder.ivChecked.setVisibility(View.VISIBLE);
                else
                    holder.ivChecked.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls.
     */
    class ViewHolder
    {

        TextView tvBallpark;
        TextView tvBallparkId;
        ImageView ivChecked;
    }
    @Override
    protected boolean hasBackButton()
    {
        return true;
    }


    @Override
    public void initData()
    {
    }
}
