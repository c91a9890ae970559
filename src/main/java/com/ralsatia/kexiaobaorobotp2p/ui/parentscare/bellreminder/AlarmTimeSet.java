/*
 * Screen that picks the weekdays an alarm repeats on. A tap toggles a day and then immediately
 * rewrites the result into the PRClien singleton, so no separate save step exists. The initial
 * ticks come from the names PRClien already holds. getWeekDay builds two comma-joined strings, the
 * displayed day names and two-letter codes chosen by list position, and pushes them to PRClien and
 * to the current reminder item.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

import java.util.ArrayList;
import java.util.List;

public class AlarmTimeSet extends MvpAppCompatActivity {
    /**
     * Package-private because AlarmTimeSet_ViewBinding assigns this and mRecycleView directly.
     */
    ImmersionTopView top_view;

    RecyclerView mRecycleView;
    private CommonAdapter<WeekItem> mCommonAdapter;
    List<WeekItem> mWeekItemList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm_set_weekday);

        // Must come after setContentView so the ids exist, and before initView, which uses
        // top_view and mRecycleView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        top_view.setTitle(getString(R.string.family_repeat_time_text));
        top_view.setBackIconEnable(this);
        initRecyleView();
    }

    public void initRecyleView() {
        mWeekItemList = new ArrayList<>();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setHasFixedSize(true); //列表尺寸固定,提高效率
        mCommonAdapter = new CommonAdapter<WeekItem>(this, new ArrayList<WeekItem>(), R.layout.alarm_set_weekday_item) {
            @Override
            public void convert(CommonViewHolder holder, WeekItem item) {
                if (!TextUtils.isEmpty(item.getmWeekday())) {
                    holder.setText(R.id.weekday_tv, item.getmWeekday());
                }

                // The selection shows only through the visibility of img_select. GONE rather than
                // INVISIBLE also frees its space.
                if (item.isSelect) {
                    holder.getView(R.id.img_select).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.img_select).setVisibility(View.GONE);
                }
            }
        };
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<WeekItem>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, WeekItem item, int position) {
                // Flips the tapped day's flag in the adapter's data.
                if (mCommonAdapter.getDatas().get(position).isSelect) {
                    mCommonAdapter.getDatas().get(position).isSelect = false;
                } else {
                    mCommonAdapter.getDatas().get(position).isSelect = true;
                }

                // Recomputes and stores the strings before the redraw, so PRClien is current after
                // every tap.
                getWeekDay();
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, WeekItem item, int position) {
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
        //初始化Item
        test();
    }

    private void test() {
        //星期列表及当前已经设置的重复日
        String[] weekday = getResources().getStringArray(R.array.weekday_array);
        if (mWeekItemList == null) {
            mWeekItemList = new ArrayList<WeekItem>();
        }
        // Holds the display names saved by getWeekDay, so reopening the screen restores the
        // earlier ticks.
        String sel_weekday = PRClien.getInstance().getmWeekDay();

        if (weekday != null && weekday.length > 0) {
            for (int i = 0; i < weekday.length; i++) {
                WeekItem item = new WeekItem();
                item.setmWeekday(weekday[i].toString());
                // A substring test against the whole saved string, not a comparison of the
                // comma-separated parts one by one.
                if (sel_weekday != null && sel_weekday.contains(weekday[i].toString())) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
                mWeekItemList.add(item);
            }
        }
        mCommonAdapter.setList(mWeekItemList);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Non-static inner class; isSelect is read and written directly as a field from the adapter
     * code.
     */
    class WeekItem {
        private String mWeekday;
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getmWeekday() {
            return mWeekday;
        }

        public void setmWeekday(String mWeekday) {
            this.mWeekday = mWeekday;
        }
    }

    /**
     * Reads the ticks from mWeekItemList, not from the adapter. Position selects the code, so the
     * weekday array must start with Sunday, and positions from 7 upward add nothing. Example:
     * ticks at positions 1 and 3 give "MO,WE," before trimming.
     */
    public void getWeekDay() {
        String odd_even = "";
        String cn_odd_even = "";
        if (mWeekItemList != null && mWeekItemList.size() > 0) {
            for (int i = 0; i < mWeekItemList.size(); i++) {
                if (mWeekItemList.get(i).isSelect) {
                    switch (i) {
                        case 0:
                            odd_even = odd_even + "SU" + ",";
                            cn_odd_even = cn_odd_even + mWeekItemList.get(i).getmWeekday() + ",";
                            break;
                        case 1:
                            odd_even = odd_even + "MO" + ",";
                            cn_odd_even = cn_odd_even + mWeekItemList.get(i).getmWeekday() + ",";
                            break;
                        case 2:
                            odd_even = odd_even + "TU" + ",";
                            cn_odd_even = cn_odd_even + mWeekItemList.get(i).getmWeekday() + ",";
                            break;
                        case 3:
                            odd_even = odd_even + "WE" + ",";
                            cn_odd_even = cn_odd_even + mWeekItemList.get(i).getmWeekday() + ",";
                            break;
                        case 4:
                            odd_even = odd_even + "TH" + ",";
                            cn_odd_even = cn_odd_even + mWeekItemList.get(i).getmWeekday() + ",";
                            break;
                        case 5:
                            odd_even = odd_even + "FR" + ",";
                            cn_odd_even = cn_odd_even + mWeekItemList.get(i).getmWeekday() + ",";
                            break;
                        case 6:
                            odd_even = odd_even + "SA" + ",";
                            cn_odd_even = cn_odd_even + mWeekItemList.get(i).getmWeekday() + ",";
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // An empty or null list still gets a single "never" entry in both strings.
            odd_even = odd_even + "never" + ",";
            cn_odd_even = cn_odd_even + getString(R.string.family_repeat_time_never_text) + ",";
        }
        // A string with no ticked days is empty, so it also becomes "never,". Any real selection
        // is at least "SU," and never matches here.
        if (odd_even == null || odd_even.length() < 2) {
            odd_even = odd_even + "never" + ",";
            cn_odd_even = cn_odd_even + getString(R.string.family_repeat_time_never_text) + ",";
        }
        if (odd_even != null && odd_even.length() > 1) {
            // Drops the trailing comma, so "MO,WE," becomes "MO,WE" and "never," becomes "never".
            odd_even = odd_even.substring(0, odd_even.length() - 1);
        }
        if (cn_odd_even != null && cn_odd_even.length() > 1) {
            cn_odd_even = cn_odd_even.substring(0, cn_odd_even.length() - 1);
        }

        PRClien.getInstance().setmWeekDay(cn_odd_even);
        PRClien.getInstance().setmWeekDayStr(odd_even);
        // Only updates the reminder item when one exists; PRClien is updated either way.
        if (PRClien.getInstance().getmRembindThingItem() != null) {
            PRClien.getInstance().getmRembindThingItem().setWeekday(odd_even);
        }
    }

    @Override
    public void onBackPressed() {
        // Just closes the screen, since every tap has already stored its result.
        finish();
    }

}
