/*
 * Builds a reminder-setup screen with three parts: a horizontal list of family members that can be
 * selected one by one or all at once, a switch between a typed title and a voice record button,
 * and a row that opens a date, time and recurrence picker. onCreateView inflates and binds the
 * layout, and initView then wires the record button and the list. Each item's isSelect flag holds
 * the member selection, and the adapter, its item-click handler and the select-all checkbox read
 * and update it to keep each other in step. The picker reports back through
 * onDateTimeRecurrenceSet, which writes the chosen schedule into the time text view.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.SublimePickerFragment;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.arellomobile.mvp.MvpAppCompatFragment;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.RecordButton;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Serves as the record button's finish and slide listener and as the picker's callback, so those
 * components call straight back into this fragment.
 */
public class BellReminderFragment extends MvpAppCompatFragment implements RecordButton.OnFinishedRecordListener, RecordButton.OnSlideChangedListener, SublimePickerFragment.Callback {

    @BindView(R.id.reminder_family_recycle)
    RecyclerView mRecycleView;
    @BindView(R.id.reminder_family_select_cb)
    CheckBox mSelectCb;

    @BindView(R.id.reminder_title_et)
    EditText mReminderTitleEt;
    @BindView(R.id.reminder_record_btn)
    RecordButton mReminderRecordBtn;

    @BindView(R.id.reminder_time_tv)
    TextView mReminderTimeTv;

    /**
     * Holds the inflated root weakly, so a later onCreateView can reuse it while it is still
     * reachable without this fragment keeping it alive.
     */
    private WeakReference<View> reference;

    /**
     * Adapter over the family members; its data list holds the isSelect flags that the select-all
     * logic reads and writes.
     */
    private CommonAdapter<FamilyInfo.FamilyMemberInfo> mCommonAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and listener setup run only when there is no cached view or it has
        // been collected; otherwise the same view, with its bound fields and list state, is
        // returned as it is.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_bell_reminder, container, false);
            // Binding must come before initView, because initView uses the annotated fields that
            // this call fills.
            ButterKnife.bind(this, view);
            initView();
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    private void initView() {
        mReminderRecordBtn.setOnFinishedRecordListener(this);
        mReminderRecordBtn.setOnSlideChangedListener(this);

        initRecycleView();
    }

    private void test() {
        List<FamilyInfo.FamilyMemberInfo> familyMemberInfos = new ArrayList<>();
        FamilyInfo.FamilyMemberInfo item = new FamilyInfo.FamilyMemberInfo();
        item.user_name = "本人0";
        familyMemberInfos.add(item);

        FamilyInfo.FamilyMemberInfo item1 = new FamilyInfo.FamilyMemberInfo();
        item1.user_name = "本人1";
        familyMemberInfos.add(item1);

        FamilyInfo.FamilyMemberInfo item2 = new FamilyInfo.FamilyMemberInfo();
        item2.user_name = "本人2";
        familyMemberInfos.add(item2);

        FamilyInfo.FamilyMemberInfo item3 = new FamilyInfo.FamilyMemberInfo();
        item3.user_name = "本人3";
        familyMemberInfos.add(item3);

        FamilyInfo.FamilyMemberInfo item4 = new FamilyInfo.FamilyMemberInfo();
        item4.user_name = "本人3";
        familyMemberInfos.add(item4);

        FamilyInfo.FamilyMemberInfo item5 = new FamilyInfo.FamilyMemberInfo();
        item5.user_name = "本人3";
        familyMemberInfos.add(item5);

        FamilyInfo.FamilyMemberInfo item6 = new FamilyInfo.FamilyMemberInfo();
        item6.user_name = "本人3";
        familyMemberInfos.add(item6);

        FamilyInfo.FamilyMemberInfo item7 = new FamilyInfo.FamilyMemberInfo();
        item7.user_name = "本人3";
        familyMemberInfos.add(item7);

        mCommonAdapter.setList(familyMemberInfos);
    }

    private void initRecycleView() {

        // Items scroll sideways, and fixed size lets the list skip a relayout when only its
        // contents change.
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecycleView.setHasFixedSize(true);

        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 7.5dp on both sides, so two neighbours sit 15dp apart and the end
                // items keep 7.5dp from the edges.
                outRect.left = UIUtils.dip2px(7.5f);
                outRect.right = UIUtils.dip2px(7.5f);
            }
        });
        (mCommonAdapter = new CommonAdapter<FamilyInfo.FamilyMemberInfo>(getContext(), new ArrayList<>(), R.layout.home_dealth_device) {
            @Override
            public void convert(CommonViewHolder holder, FamilyInfo.FamilyMemberInfo familyMemberInfo) {
                // Shows the phone number when the member's name is null or empty.
                holder.setText(R.id.device_name_tv, !TextUtils.isEmpty(familyMemberInfo.user_name) ? familyMemberInfo.user_name : familyMemberInfo.user_mobile_phone);

                // The background icon follows the isSelect flag, so a flag change shows only after
                // the adapter is notified.
                if (familyMemberInfo.isSelect) {
                    holder.setImageResource(R.id.family_icon_bg, R.drawable.reminder_family_icon_press);
                } else {
                    holder.setImageResource(R.id.family_icon_bg, R.drawable.reminder_family_icon_normal);
                }
            }
        }).setOnItemClickListener(new CommonAdapter.OnItemClickListener<FamilyInfo.FamilyMemberInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo familyMemberInfo, int position) {

                // Flips the tapped member's flag in the adapter's data, then redraws every row.
                boolean isSelect = mCommonAdapter.getDatas().get(position).isSelect;
                mCommonAdapter.getDatas().get(position).isSelect = !isSelect;
                mCommonAdapter.notifyDataSetChanged();

                // Works out whether every member is selected by starting from the first item's
                // flag and ANDing it with each item's flag, so one unselected member makes it
                // false; flags true, true, false give false. A click position exists, so the list
                // has at least one item for get(0).
                boolean isAllSelect = mCommonAdapter.getDatas().get(0).isSelect;
                for (FamilyInfo.FamilyMemberInfo item : mCommonAdapter.getDatas()) {
                    if (isAllSelect && item.isSelect) {
                        isAllSelect = true;
                    } else {
                        isAllSelect = false;
                    }
                }
                // setChecked changes only the checked state and does not fire the checkbox's click
                // listener, so the value is not pushed back onto the members.
                if (isAllSelect) {
                    mSelectCb.setChecked(true);
                } else {
                    mSelectCb.setChecked(false);
                }


            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo familyMemberInfo, int position) {
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);

        test();


    }


    /**
     * The select-all checkbox and the time row both route here and are told apart by view id.
     */
    @OnClick({R.id.reminder_family_select_cb, R.id.reminder_time_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_family_select_cb:
                // The checkbox has already toggled by the time its click is delivered, so
                // isChecked gives the new state, which is copied to every member.
                for (int i = 0; i < mCommonAdapter.getDatas().size(); i++) {
                    mCommonAdapter.getDatas().get(i).isSelect = mSelectCb.isChecked();
                }
                mCommonAdapter.notifyDataSetChanged();
                break;
            case R.id.reminder_time_rl:
                showTimePicker();
                break;
        }
    }

    /**
     * When checked, the voice record button replaces the title field; when unchecked, the title
     * field returns, so only one of the two is visible at a time.
     */
    @OnCheckedChanged(R.id.reminder_type_iv)
    public void onCheckedChanged(boolean isCheck) {
        if (isCheck) {
            mReminderTitleEt.setVisibility(View.GONE);
            mReminderRecordBtn.setVisibility(View.VISIBLE);
        } else {
            mReminderTitleEt.setVisibility(View.VISIBLE);
            mReminderRecordBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFinishedRecord(String text) {
        // Shows the text the record button reports when a recording ends.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void slideChanged(String text) {
        // Puts the label the record button reports during a slide onto the button itself.
        mReminderRecordBtn.setText(text);
    }

    @Override
    public void onCancelled() {

    }

    /**
     * Builds the schedule text from the picker result. A single date is shown as year-month-day
     * with no zero padding, and a range as two dates in the default locale's date format joined by
     * a dash; the time, recurrence option and rule follow. MONTH 2 shows as 3, and hour 9 with
     * minute 5 shows as 9:5. Other date types add no date part.
     */
    @Override
    public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {

        StringBuilder sb = new StringBuilder();
        if (selectedDate.getType() == SelectedDate.Type.SINGLE) {
            sb.append(String.valueOf(selectedDate.getStartDate().get(GregorianCalendar.YEAR)));
            sb.append("-");
            // Calendar months are zero-based
            sb.append(String.valueOf(selectedDate.getStartDate().get(GregorianCalendar.MONTH) + 1));
            sb.append("-");
            sb.append(String.valueOf(selectedDate.getStartDate().get(GregorianCalendar.DAY_OF_MONTH)));
        } else if (selectedDate.getType() == SelectedDate.Type.RANGE) {
            sb.append(DateFormat.getDateInstance().format(selectedDate.getStartDate().getTime()));
            sb.append("-");
            sb.append(DateFormat.getDateInstance().format(selectedDate.getEndDate().getTime()));
        }
        // StringBuilder appends a null recurrence rule as the text null.
        sb.append("   ").append(String.valueOf(hourOfDay)).append(":").append(String.valueOf(minute)).append(" ").append(recurrenceOption).append(" ").append(recurrenceRule);

        mReminderTimeTv.setText(sb.toString());
    }

    /*
 * Shows a SublimePickerFragment for the user to pick a date
 */
    private void showTimePicker() {
        // A new picker is made on each call, with this fragment registered as its callback so that
        // onDateTimeRecurrenceSet or onCancelled receives the result.
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(this);

        // Options
        Pair<Boolean, SublimeOptions> optionsPair = getOptions();

        if (!optionsPair.first) { // If options are not valid
            Toast.makeText(getContext(), "No pickers activated",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Valid options
        Bundle bundle = new Bundle();
        // The options reach the picker as fragment arguments under the SUBLIME_OPTIONS key.
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);

        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        // Shown through the host activity's fragment manager with the tag SUBLIME_PICKER;
        // getActivity must not be null, so this needs the fragment to be attached.
        pickerFrag.show(getActivity().getSupportFragmentManager(), "SUBLIME_PICKER");
    }


    /**
     * Get default {@link SublimeOptions}
     *
     * @return SublimeOptions
     */
    private Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        // Opens on the date picker, while the display flags below also enable the time and
        // recurrence pickers.
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);

        // Set displayed pickers
        options.setDisplayOptions(SublimeOptions.ACTIVATE_TIME_PICKER
                | SublimeOptions.ACTIVATE_DATE_PICKER
                | SublimeOptions.ACTIVATE_RECURRENCE_PICKER);

        // Enable/disable the date range selection feature
        options.setCanPickDateRange(true);

        // Allowing ranges is what yields the RANGE case handled in onDateTimeRecurrenceSet, and
        // the flag in the returned pair is true, marking these options as valid.
        return new Pair<>(true, options);
    }

}
