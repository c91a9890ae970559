/*
 * Connects the views of ProgramingActivity's layout to the activity's fields and sends clicks on
 * the title bar, the choose-music text and the action buttons to the activity's single onClick
 * method. The two-argument constructor looks up each view by resource id inside the given source
 * view and casts it to the field's widget type. For a clickable view it also keeps the view in a
 * private field, so that unbind can later remove that view's listener. The one-argument
 * constructor searches the window's decor view, so the activity's content view has to be set
 * before binding. unbind may be called only once; it clears the activity's view fields and then
 * detaches every listener it attached.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.programing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

import pl.droidsonroids.gif.GifImageView;

public class ProgramingActivity_ViewBinding implements Unbinder {
    /**
     * The activity this object binds to, and the only state unbind checks: while it is non-null
     * the bindings are live, and unbind sets it to null so that a second call fails.
     */
    private ProgramingActivity target;

    /**
     * Each of these fields keeps one clickable view found in the constructor, only so unbind can
     * remove its click listener; display-only views have no listener to remove and are not kept
     * here.
     */
    private View view2131297071;
    private View view2131297759;
    private View view2131297760;
    private View view2131297756;
    private View view2131296451;
    private View view2131296456;
    private View view2131296447;
    private View view2131296448;
    private View view2131296452;
    private View view2131296453;
    private View view2131296449;
    private View view2131296450;
    private View view2131296454;
    private View view2131296455;
    private View view2131296457;

    /**
     * Searches the whole window's decor view, so every id is looked up in the activity's full view
     * tree; if the content view is not set yet, the required lookups find nothing and throw.
     */
    public ProgramingActivity_ViewBinding(ProgramingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can call back into it. The description
     * strings passed to each lookup are used only in the error raised when a required view is
     * missing or has the wrong type.
     */
    public ProgramingActivity_ViewBinding(final ProgramingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as a plain View, cast into the activity's
        // field, stored in its own field for unbind, and then given a listener.
        View view;
        // findRequiredView is used here instead of findRequiredViewAsType because the same view is
        // needed both as a typed field and as the holder of a listener.
        view = Utils.findRequiredView(source, R.id.ivProgramingTitleLeft, "field 'ivProgramingTitleLeft' and method 'onClick'");
        target.ivProgramingTitleLeft = Utils.castView(view, R.id.ivProgramingTitleLeft, "field 'ivProgramingTitleLeft'", ImageView.class);
        view2131297071 = view;
        // DebouncingOnClickListener lets a burst of rapid taps reach onClick only once. onClick
        // receives the tapped view, so the activity has to tell its many callers apart by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The centre title is display-only: it is fetched already cast, and no view reference is
        // kept for unbind.
        target.tvProgramingTitleCenter = Utils.findRequiredViewAsType(source, R.id.tvProgramingTitleCenter, "field 'tvProgramingTitleCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvProgramingTitleRight, "field 'tvProgramingTitleRight' and method 'onClick'");
        target.tvProgramingTitleRight = Utils.castView(view, R.id.tvProgramingTitleRight, "field 'tvProgramingTitleRight'", TextView.class);
        view2131297759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvProgramingTitleTry, "field 'tvProgramingTitleTry' and method 'onClick'");
        target.tvProgramingTitleTry = Utils.castView(view, R.id.tvProgramingTitleTry, "field 'tvProgramingTitleTry'", TextView.class);
        view2131297760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The GIF tips view is display-only, so it is bound without a listener.
        target.givProgramingTips = Utils.findRequiredViewAsType(source, R.id.givProgramingTips, "field 'givProgramingTips'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.tvProgramingChooseMusic, "field 'tvProgramingChooseMusic' and method 'onClick'");
        target.tvProgramingChooseMusic = Utils.castView(view, R.id.tvProgramingChooseMusic, "field 'tvProgramingChooseMusic'", TextView.class);
        view2131297756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Every action button from here to the rotate button goes through the same four steps. The
        // field names and ids differ for this button and the next: the Left90 id fills
        // btProgramingAction90 and the Right90 id fills btProgramingAction180. Code in onClick
        // that matches on ids must therefore use the Left90 and Right90 ids.
        view = Utils.findRequiredView(source, R.id.btProgramingActionLeft90, "field 'btProgramingAction90' and method 'onClick'");
        target.btProgramingAction90 = Utils.castView(view, R.id.btProgramingActionLeft90, "field 'btProgramingAction90'", Button.class);
        view2131296451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionRight90, "field 'btProgramingAction180' and method 'onClick'");
        target.btProgramingAction180 = Utils.castView(view, R.id.btProgramingActionRight90, "field 'btProgramingAction180'", Button.class);
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionBefore1, "field 'btProgramingActionBefore1' and method 'onClick'");
        target.btProgramingActionBefore1 = Utils.castView(view, R.id.btProgramingActionBefore1, "field 'btProgramingActionBefore1'", Button.class);
        view2131296447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionBefore2, "field 'btProgramingActionBefore2' and method 'onClick'");
        target.btProgramingActionBefore2 = Utils.castView(view, R.id.btProgramingActionBefore2, "field 'btProgramingActionBefore2'", Button.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionRear1, "field 'btProgramingActionRear1' and method 'onClick'");
        target.btProgramingActionRear1 = Utils.castView(view, R.id.btProgramingActionRear1, "field 'btProgramingActionRear1'", Button.class);
        view2131296452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionRear2, "field 'btProgramingActionRear2' and method 'onClick'");
        target.btProgramingActionRear2 = Utils.castView(view, R.id.btProgramingActionRear2, "field 'btProgramingActionRear2'", Button.class);
        view2131296453 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionLeft1, "field 'btProgramingActionLeft1' and method 'onClick'");
        target.btProgramingActionLeft1 = Utils.castView(view, R.id.btProgramingActionLeft1, "field 'btProgramingActionLeft1'", Button.class);
        view2131296449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionLeft2, "field 'btProgramingActionLeft2' and method 'onClick'");
        target.btProgramingActionLeft2 = Utils.castView(view, R.id.btProgramingActionLeft2, "field 'btProgramingActionLeft2'", Button.class);
        view2131296450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionRight1, "field 'btProgramingActionRight1' and method 'onClick'");
        target.btProgramingActionRight1 = Utils.castView(view, R.id.btProgramingActionRight1, "field 'btProgramingActionRight1'", Button.class);
        view2131296454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionRight2, "field 'btProgramingActionRight2' and method 'onClick'");
        target.btProgramingActionRight2 = Utils.castView(view, R.id.btProgramingActionRight2, "field 'btProgramingActionRight2'", Button.class);
        view2131296455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btProgramingActionRotate, "field 'btProgramingActionRotate' and method 'onClick'");
        target.btProgramingActionRotate = Utils.castView(view, R.id.btProgramingActionRotate, "field 'btProgramingActionRotate'", Button.class);
        view2131296457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views (the action container, both list views, the music name text and the
        // flipper) only get fields; no listener is set on them here.
        target.llProgramingAction = Utils.findRequiredViewAsType(source, R.id.llProgramingAction, "field 'llProgramingAction'", LinearLayout.class);
        target.lvProgramingMusicList = Utils.findRequiredViewAsType(source, R.id.lvProgramingMusicList, "field 'lvProgramingMusicList'", ListView.class);
        target.tvProgramingMusicName = Utils.findRequiredViewAsType(source, R.id.tvProgramingMusicName, "field 'tvProgramingMusicName'", TextView.class);
        target.lvProgramingChooseList = Utils.findRequiredViewAsType(source, R.id.lvProgramingChooseList, "field 'lvProgramingChooseList'", ListView.class);
        target.vfProgramingSwitch = Utils.findRequiredViewAsType(source, R.id.vfProgramingSwitch, "field 'vfProgramingSwitch'", ViewFlipper.class);
    }

    /**
     * Clears the activity's view fields and then every click listener set in the constructor.
     * Calling it again throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        ProgramingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any field is touched, so the bindings count as released even
        // though the steps below still run.
        this.target = null;

        // The activity's fields are set to null so the activity no longer holds the bound views
        // after unbind.
        target.ivProgramingTitleLeft = null;
        target.tvProgramingTitleCenter = null;
        target.tvProgramingTitleRight = null;
        target.tvProgramingTitleTry = null;
        target.givProgramingTips = null;
        target.tvProgramingChooseMusic = null;
        target.btProgramingAction90 = null;
        target.btProgramingAction180 = null;
        target.btProgramingActionBefore1 = null;
        target.btProgramingActionBefore2 = null;
        target.btProgramingActionRear1 = null;
        target.btProgramingActionRear2 = null;
        target.btProgramingActionLeft1 = null;
        target.btProgramingActionLeft2 = null;
        target.btProgramingActionRight1 = null;
        target.btProgramingActionRight2 = null;
        target.btProgramingActionRotate = null;
        target.llProgramingAction = null;
        target.lvProgramingMusicList = null;
        target.tvProgramingMusicName = null;
        target.lvProgramingChooseList = null;
        target.vfProgramingSwitch = null;

        // Each kept view loses its listener, which also drops that listener's reference to the
        // activity; the view field is then cleared.
        view2131297071.setOnClickListener(null);
        view2131297071 = null;
        view2131297759.setOnClickListener(null);
        view2131297759 = null;
        view2131297760.setOnClickListener(null);
        view2131297760 = null;
        view2131297756.setOnClickListener(null);
        view2131297756 = null;
        view2131296451.setOnClickListener(null);
        view2131296451 = null;
        view2131296456.setOnClickListener(null);
        view2131296456 = null;
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131296452.setOnClickListener(null);
        view2131296452 = null;
        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296449.setOnClickListener(null);
        view2131296449 = null;
        view2131296450.setOnClickListener(null);
        view2131296450 = null;
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
        view2131296455.setOnClickListener(null);
        view2131296455 = null;
        view2131296457.setOnClickListener(null);
        view2131296457 = null;
    }
}
