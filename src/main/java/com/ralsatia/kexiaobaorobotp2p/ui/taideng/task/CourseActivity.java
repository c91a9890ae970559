/*
 * Shows and edits a weekly timetable kept in seven day arrays, one per weekday, each holding a
 * course name per period. The arrays are spread over two 7-column grids: the first shows periods
 * 0-3 and the second periods 4-6, and grid cell p maps to day p % 7 and period p / 7 (plus 4 in
 * the second grid). On create the timetable for the account's device is loaded from the server.
 * Tapping a cell opens a bottom course picker, and the chosen or typed name is written into the
 * day array. The whole week is then posted as comma-joined strings and, on result code 0, reloaded
 * so both grids are rebuilt from the server copy.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.StringUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程表
 */
public class CourseActivity extends AppCompatActivity {

	/**
	 * Tag for every log line written by this screen.
	 */
	private static final String TAG = "CourseActivity";

	/**
	 * Filled in by ButterKnife.bind in onCreate through the generated binding class, which assigns
	 * these fields directly, so they cannot be private.
	 */
	@BindView(R.id.iv_back)         AppCompatImageView  ivBack;
	@BindView(R.id.tv_title)        AppCompatTextView   tvTitle;
	@BindView(R.id.tv_right)        AppCompatTextView   tvRight;
	@BindView(R.id.recycler_view)   RecyclerView        recyclerView;
	@BindView(R.id.recycler_view2)  RecyclerView        recyclerView2;

	/**
	 * Backs the first grid with 28 cells in row-major order, seven days per period; for example,
	 * index 9 = 1 * 7 + 2 is Wednesday, period 1.
	 */
	private ArrayList<String>       space1;
	/**
	 * Backs the second grid with 21 cells for periods 4-6, in the same day-by-period order.
	 */
	private ArrayList<String>       space2;
	private CommonAdapter<String>   commonAdapter1;
	private CommonAdapter<String>   commonAdapter2;
	/**
	 * The picker finds the free-text entry by position, not by text, so that entry has to stay
	 * last in this array.
	 */
	private String[]                courses     = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "政治", "地理", "音乐", "美术", "自定义"};
	/**
	 * One slot per period, indexed 0-6; an empty string marks a free slot. finddesklampclass
	 * replaces these arrays, so their length can then exceed 7.
	 */
	private String[]                mondays     = {"", "", "", "", "", "", ""};
	private String[]                tuesdays    = {"", "", "", "", "", "", ""};
	private String[]                wednesdays  = {"", "", "", "", "", "", ""};
	private String[]                thursdays   = {"", "", "", "", "", "", ""};
	private String[]                fridays     = {"", "", "", "", "", "", ""};
	private String[]                saturdays   = {"", "", "", "", "", "", ""};
	private String[]                sundays     = {"", "", "", "", "", "", ""};
	/**
	 * Holds the latest course picker so that a course tap and the name dialog's confirm can close
	 * it; each call to showChoiceDialog replaces it.
	 */
	private AlertDialog             mAlertDialog;
	/**
	 * Set in onSubscribe of the timetable load so onDestroy can cancel a request that is still
	 * running.
	 */
	private Disposable              classDisposable;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // Binding has to happen first, because initView and initEvent use the bound views.
        ButterKnife.bind(this);
        // initView creates both adapters before initData starts the load, whose onNext calls
        // setList on them.
        initView();
        initData();
        initEvent();
	}

	@Override
	protected void onDestroy() {
		// Disposing stops a pending load from delivering onNext, which would update adapters and
		// show toasts after the screen is gone.
		if (classDisposable != null && !classDisposable.isDisposed()) {
			classDisposable.dispose();
		}
		super.onDestroy();
	}

	public void initView() {
		tvTitle.setText("课程表");
		tvRight.setVisibility(View.GONE);
		initRecyclerView();
	}

	public void initEvent() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initData() {
		finddesklampclass();
	}

	/**
	 * Builds both grids from the day arrays while they still hold their 7-slot defaults, so
	 * indices 0-6 are in range here.
	 */
	private void initRecyclerView() {
		space1 = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			space1.add(mondays[i]);
			space1.add(tuesdays[i]);
			space1.add(wednesdays[i]);
			space1.add(thursdays[i]);
			space1.add(fridays[i]);
			space1.add(saturdays[i]);
			space1.add(sundays[i]);
		}
		// A blank or single-space name shows the add icon on the empty-slot background; any other
		// name shows its text on the filled background.
		commonAdapter1 = new CommonAdapter<String>(this, space1, R.layout.item_course_rl) {
			@Override
			public void convert(CommonViewHolder holder, String s) {
				RelativeLayout rlContainer = holder.getView(R.id.rl_item_container);
				AppCompatImageView ivAdd = holder.getView(R.id.iv_add);
				AppCompatTextView tvName = holder.getView(R.id.tv_name);
				tvName.setText(s);
				if(TextUtils.isEmpty(s) || s.equals("") || s.equals(" ")) {
					tvName.setVisibility(View.GONE);
					ivAdd.setVisibility(View.VISIBLE);
					rlContainer.setBackgroundResource(R.drawable.course_bg_shape1);
				} else {
					tvName.setVisibility(View.VISIBLE);
					ivAdd.setVisibility(View.GONE);
					rlContainer.setBackgroundResource(R.drawable.course_bg_shape);
				}

			}
		};
		commonAdapter1.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View parent, CommonViewHolder holder, Object data, int position) {
				// The cell index is passed through unchanged; submitHandle turns it back into a
				// day and a period.
				showChoiceDialog(1, (String) data, position);
			}

			@Override
			public boolean onItemLongClick(View parent, CommonViewHolder holder, Object data, int position) {
				return false;
			}
		});
		// Seven columns, one per weekday, so a cell's column equals position % 7, which
		// submitHandle relies on.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
		recyclerView.addItemDecoration(new RecyclerViewMarginDecoration(this, 7, getResources().getDimensionPixelSize(R.dimen.DP_5PX)));
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(commonAdapter1);

		space2 = new ArrayList<>();
		// Offsets by 4 so these rows are periods 4, 5 and 6; for example, cell 15 is day 15 % 7 =
		// 1 (Tuesday) and period 15 / 7 + 4 = 6.
		for (int i = 0; i < 3; i++) {
			space2.add(mondays[i + 4]);
			space2.add(tuesdays[i + 4]);
			space2.add(wednesdays[i + 4]);
			space2.add(thursdays[i + 4]);
			space2.add(fridays[i + 4]);
			space2.add(saturdays[i + 4]);
			space2.add(sundays[i + 4]);
		}
		commonAdapter2 = new CommonAdapter<String>(this, space2, R.layout.item_course_rl) {
			@Override
			public void convert(CommonViewHolder holder, String s) {
				RelativeLayout rlContainer = holder.getView(R.id.rl_item_container);
				AppCompatImageView ivAdd = holder.getView(R.id.iv_add);
				AppCompatTextView tvName = holder.getView(R.id.tv_name);
				tvName.setText(s);
				if(TextUtils.isEmpty(s) || s.equals("") || s.equals(" ")) {
					tvName.setVisibility(View.GONE);
					ivAdd.setVisibility(View.VISIBLE);
					rlContainer.setBackgroundResource(R.drawable.course_bg_shape1);
				} else {
					tvName.setVisibility(View.VISIBLE);
					ivAdd.setVisibility(View.GONE);
					rlContainer.setBackgroundResource(R.drawable.course_bg_shape);
				}
			}
		};
		commonAdapter2.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View parent, CommonViewHolder holder, Object data, int position) {
				showChoiceDialog(2, (String) data, position);
			}

			@Override
			public boolean onItemLongClick(View parent, CommonViewHolder holder, Object data, int position) {
				return false;
			}
		});
		GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 7);
		recyclerView2.addItemDecoration(new RecyclerViewMarginDecoration(this, 7, getResources().getDimensionPixelSize(R.dimen.DP_5PX)));
		recyclerView2.setLayoutManager(gridLayoutManager2);
		recyclerView2.setAdapter(commonAdapter2);
	}

	/**
	 * Builds a bottom dialog with the course list in a 4-column grid, and carries type and
	 * position through to the write that the chosen entry triggers.
	 */
	private void showChoiceDialog(int type, String name, int position) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
		View view = View.inflate(this, R.layout.dialog_choice_course_fl, null);
		// The click handler uses this list's size to recognise a tap on the last entry.
		final List<String> temps = new ArrayList<>(Arrays.asList(courses));
		RecyclerView recyclerView = view.findViewById(R.id.rv_course);
		CommonAdapter<String> courseAdapter = new CommonAdapter<String>(this, temps, R.layout.item_choice_course_rl) {
			@Override
			public void convert(CommonViewHolder holder, String s) {
				RelativeLayout relativeLayout = holder.getView(R.id.rl_item_container);
				AppCompatTextView tvName = holder.getView(R.id.tv_name);
				tvName.setText(s);
			}
		};
		courseAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View parent, CommonViewHolder holder, Object data, int pos) {
				// The last entry opens the free-text dialog with an empty field and keeps the
				// picker open behind it; any other entry closes the picker and saves its name.
				if(pos == temps.size() - 1) {
					showNameDialog(type, "", position);
				} else {
					mAlertDialog.dismiss();
					submitHandle(type, (String) data, position);
				}
			}

			@Override
			public boolean onItemLongClick(View parent, CommonViewHolder holder, Object data, int position) {
				return false;
			}
		});
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		recyclerView.addItemDecoration(new RecyclerViewMarginDecoration(this, 4, getResources().getDimensionPixelSize(R.dimen.DP_20PX)));
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(courseAdapter);
		builder.setView(view);
		// Kept in the field so the listener above and showNameDialog can dismiss this instance
		// later.
		mAlertDialog = builder.create();
		mAlertDialog.setCanceledOnTouchOutside(true);
		mAlertDialog.show();
		// Makes the dialog a full-width sheet at the bottom of the screen, with a transparent
		// window background and the bottom animation style.
		Window dialogWindow = mAlertDialog.getWindow();
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.animation_bottom_dialog);
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Free-text entry for a course name, made non-cancelable so that only the two buttons close
	 * it; Cancel leaves the picker open underneath.
	 */
	private void showNameDialog(int type, String name, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
		View view = View.inflate(this, R.layout.dialog_name_rl, null);
		final AppCompatEditText etName = view.findViewById(R.id.et_name);
		AppCompatTextView tvConfirm = view.findViewById(R.id.tv_confirm);
		AppCompatTextView tvCancel =  view.findViewById(R.id.tv_cancel);
		builder.setView(view);
		builder.setCancelable(false);
		final AlertDialog alertDialog = builder.create();
		// A blank or single-space name leaves the field empty; the only caller passes "".
		if(!TextUtils.isEmpty(name) && !name.equals(" ")) {
			etName.setText(name);
		}
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Commas are dropped because they separate slots; otherwise the text is saved as
				// typed, so an empty entry clears the slot.
				String courseName = etName.getText().toString().replace(",", "");
				alertDialog.dismiss();
				// Closes the picker as well, since confirming finishes the whole pick.
				mAlertDialog.dismiss();
				submitHandle(type, courseName, position);
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();

	}

	/**
	 * 修改值
	 * @param type  1 第一个表格 2 第二个表格
	 * @param name  课程
	 * @param pos  处于第几个
	 */
	private void submitHandle(int type, String name, int pos) {
		// Picks the day from the cell's column and the period from its row, plus 4 for the second
		// grid; for example, type 2 and pos 10 write thursdays[10 / 7 + 4] = thursdays[5].
		if(type == 1) {
			switch (pos % 7) {
				case 0:
					mondays[pos / 7] = name;
					break;
				case 1:
					tuesdays[pos / 7] = name;
					break;
				case 2:
					wednesdays[pos / 7] = name;
					break;
				case 3:
					thursdays[pos / 7] = name;
					break;
				case 4:
					fridays[pos / 7] = name;
					break;
				case 5:
					saturdays[pos / 7] = name;
					break;
				case 6:
					sundays[pos / 7] = name;
					break;
			}
		} else {
			switch (pos % 7) {
				case 0:
					mondays[pos / 7 + 4] = name;
					break;
				case 1:
					tuesdays[pos / 7 + 4] = name;
					break;
				case 2:
					wednesdays[pos / 7 + 4] = name;
					break;
				case 3:
					thursdays[pos / 7 + 4] = name;
					break;
				case 4:
					fridays[pos / 7 + 4] = name;
					break;
				case 5:
					saturdays[pos / 7 + 4] = name;
					break;
				case 6:
					sundays[pos / 7 + 4] = name;
					break;
			}
		}
		// Posts the whole week after each single edit. The grids are not redrawn here; they change
		// only when the reload after a successful post rebuilds them.
		adddesklampclass();
	}

	/**
	 * Sends all seven day arrays for the account's device; without a device id it only shows a
	 * toast and stops.
	 */
	protected void adddesklampclass() {
		final String deviceId = Account.getDeviceId();
		if(TextUtils.isEmpty(deviceId)) {
			ToastUtils.showToast(CourseActivity.this, "您还未添加过设备");
			return;
		}
		try {
			String timeStr = String.valueOf(System.currentTimeMillis());
			Long.parseLong(timeStr.substring(timeStr.length() - 8));
			JSONObject object = new JSONObject();
			// The record id is the current time in milliseconds.
			object.put("id", System.currentTimeMillis());
			object.put("deviceId", deviceId);
			// Each day is joined with ',' as its separator, which is why showNameDialog strips
			// commas and finddesklampclass splits on ','.
			object.put("mon", StringUtils.array2String(mondays, ","));
			object.put("tue", StringUtils.array2String(tuesdays, ","));
			object.put("wed", StringUtils.array2String(wednesdays, ","));
			object.put("thu", StringUtils.array2String(thursdays, ","));
			object.put("fri", StringUtils.array2String(fridays, ","));
			object.put("sat", StringUtils.array2String(saturdays, ","));
			object.put("sun", StringUtils.array2String(sundays, ","));
			LogUtils.d(TAG, "adddesklampclass data->" + object.toString());

			RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
					object.toString());
			NetworkClientNew.getInstance().getService(APIService.class).adddesklampclass(body)
					.enqueue(new Callback<ResponseBody>() {
						@Override
						public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
							try {
								// Retrofit gives a null body() for non-2xx responses, so this call
								// then throws and the catch shows the failure toast.
								String json = response.body().string();
								LogUtils.d(TAG, "adddesklampclass->" + json);
								JSONObject jsonObj = new JSONObject(json);
								int resultCode = jsonObj.getInt("code");
								String msg = jsonObj.getString("msg");
								// On code 0 the timetable is fetched again so both grids show the
								// stored state; any other code shows the server's msg.
								if (resultCode == 0) {
									finddesklampclass();
								} else {
									ToastUtils.showToast(CourseActivity.this, msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils.showToast(CourseActivity.this, "新增或修改台灯学习课程表失败");
							}
						}

						@Override
						public void onFailure(Call<ResponseBody> call, Throwable t) {
							LogUtils.d(TAG, "adddesklampclass onFailure->" + t.getMessage());
							ToastUtils.showToast(CourseActivity.this, "新增或修改台灯学习课程表失败");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the device's timetable on an IO thread and handles the result on the main thread; on
	 * success it replaces the day arrays and rebuilds both grid lists.
	 */
	private void finddesklampclass() {
		final String deviceId = Account.getDeviceId();
		if(TextUtils.isEmpty(deviceId)) {
			ToastUtils.showToast(CourseActivity.this, "您还未添加过设备");
			return;
		}
		NetworkClientNew.getInstance().getService(APIService.class).finddesklampclass(deviceId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onSubscribe(Disposable d) {
						classDisposable = d;
					}

					@Override
					public void onNext(ResponseBody value) {
						try {
							String json = value.string();
							LogUtils.d(TAG, "onNext 666: " + json);
							JSONObject jsonObj = new JSONObject(json);
							int resultCode = jsonObj.getInt("code");
							String msg = jsonObj.getString("msg");
							// org.json returns "null" for a JSON null, so that case is rejected
							// too. Code 0 with no data falls through to the toast with msg,
							// leaving the arrays and grids unchanged.
							if (resultCode == 0 && !TextUtils.isEmpty(jsonObj.getString("data")) && !jsonObj.getString("data").equals("null")) {
								JSONObject object = jsonObj.getJSONObject("data");
								String mon = object.getString("mon");
								String tue = object.getString("tue");
								String wed = object.getString("wed");
								String thu = object.getString("thu");
								String fri = object.getString("fri");
								String sat = object.getString("sat");
								String sun = object.getString("sun");
								// keep trailing empty slots so every day stays indexable
								mondays = padDay(mon.split(",", -1));
								tuesdays = padDay(tue.split(",", -1));
								wednesdays = padDay(wed.split(",", -1));
								thursdays = padDay(thu.split(",", -1));
								fridays = padDay(fri.split(",", -1));
								saturdays = padDay(sat.split(",", -1));
								sundays = padDay(sun.split(",", -1));
								//刷新
								space1 = new ArrayList<>();
								for (int i = 0; i < 4; i++) {
									space1.add(getName(mondays, i));
									space1.add(getName(tuesdays, i));
									space1.add(getName(wednesdays, i));
									space1.add(getName(thursdays, i));
									space1.add(getName(fridays, i));
									space1.add(getName(saturdays, i));
									space1.add(getName(sundays, i));
								}
								commonAdapter1.setList(space1);

								space2 = new ArrayList<>();
								for (int j = 0; j < 3; j++) {
									space2.add(getName(mondays,j + 4));
									space2.add(getName(tuesdays, j + 4));
									space2.add(getName(wednesdays, j + 4));
									space2.add(getName(thursdays, j + 4));
									space2.add(getName(fridays, j + 4));
									space2.add(getName(saturdays, j + 4));
									space2.add(getName(sundays, j + 4));
								}
								commonAdapter2.setList(space2);
							} else {
								ToastUtils.showToast(CourseActivity.this, msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils.showToast(CourseActivity.this, "获取台灯学习课程表失败");
						}

					}

					@Override
					public void onError(Throwable t) {
						LogUtils.d(TAG, "onError: " + t.getMessage());
						ToastUtils.showToast(CourseActivity.this, "获取台灯学习课程表失败");
					}

					@Override
					public void onComplete() { }
				});
	}

	/**
	 * Pads a split day to at least 7 slots so periods 0-6 can be read and written; for example,
	 * "a,,b" splits into 3 parts and gains 4 trailing "". Arrays of 7 or more are returned as they
	 * are.
	 */
	private String[] padDay(String[] day) {
		if (day.length >= 7) {
			return day;
		}
		String[] padded = Arrays.copyOf(day, 7);
		Arrays.fill(padded, day.length, 7, "");
		return padded;
	}

	/**
	 * Returns the name at pos, or "" when the array is empty or too short to hold that index.
	 */
	private String getName(String[] arrays, int pos) {
		if(arrays.length != 0 && arrays.length > pos) {
			try {
				return arrays[pos];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
