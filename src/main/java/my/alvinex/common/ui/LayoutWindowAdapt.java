/*
 * Scales a fixed set of loading, update, error, restart and quit views to the device screen, using
 * a 1334x750 reference design. InitUIAdapt reads the default display height once, derives a scale
 * factor from it, and stores the target layout size and font sizes in static fields. It then looks
 * up each view by the id that Values.getValue returns for a name and passes it to SetAdapt,
 * SetTextAdapt or SetButtonTextAdapt, which read those static targets. If the setters run before
 * InitUIAdapt, they apply the defaults unchanged, because the targets start equal to the reference
 * values.
 */
package my.alvinex.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.alvinex.common.def.Values;
import my.alvinex.common.utility.WZDebug;

public class LayoutWindowAdapt
{

    /**
     * Reference design size in pixels. Only the height feeds the scale factor, and the width is
     * scaled by the same factor, so the 1334:750 aspect ratio is kept.
     */
    private static float NormalSizeWidth = 1334;
    private static float NormalSizeHeight = 750;
    private static float NormalSizeProportion = 1.0f;
    private static int TargetSizeHeight = 750;
    private static int TargetSizeWidth = 1334;
    /**
     * Base font sizes for the reference height. The Target fields hold the scaled pixel values and
     * keep these defaults until InitUIAdapt gets past its null check.
     */
    private static int ButtonFontSize = 18;
    private static int TargetButtonFontSize = 18;
    private static int FontSize = 18;
    private static int TargetFontSize = 18;


    Activity activity;


    /// <summary>
    /// 初始化ui 适应设备屏幕
    /// </summary>
    public static void InitUIAdapt(Activity activity){

        // With no activity nothing is measured, so every later setter keeps the 1334x750 size and
        // 18-pixel text.
        if(activity == null){
            WZDebug.LogError("LayoutWindowAdapt 初始化失败,传入的activity为空");
            return;
        }

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int height=  wm.getDefaultDisplay().getHeight();

        // An integer height divided by a float gives a float ratio; for a 1080-pixel display it is
        // 1080 / 750 = 1.44.
        NormalSizeProportion = height/ NormalSizeHeight;

        TargetSizeHeight = height;
        // The width follows the height ratio and is truncated, so 1334 * 1.44 = 1920.96 becomes
        // 1920.
        TargetSizeWidth = (int) (NormalSizeWidth * NormalSizeProportion);

        // Font sizes are truncated as well, so 18 * 1.44 = 25.92 gives 25 pixels.
        TargetFontSize = (int) (FontSize*NormalSizeProportion);
        TargetButtonFontSize = (int) (ButtonFontSize*NormalSizeProportion);

        // findViewById returns null when a view is not in the current layout, and the setters
        // return early on null, so absent views are skipped.
        SetAdapt((RelativeLayout) activity.findViewById(Values.getValue(activity,"errorTipWnd_layout", Values.ValueType.id)));
        SetAdapt((RelativeLayout) activity.findViewById(Values.getValue(activity,"loading_rotate_layout", Values.ValueType.id)));
        SetAdapt((RelativeLayout) activity.findViewById(Values.getValue(activity,"restartTipWnd_layout", Values.ValueType.id)));
        SetAdapt((RelativeLayout) activity.findViewById(Values.getValue(activity,"updateloadingWnd", Values.ValueType.id)));
        SetAdapt((RelativeLayout) activity.findViewById(Values.getValue(activity,"updateTipWnd_layout", Values.ValueType.id)));
        SetAdapt((RelativeLayout) activity.findViewById(Values.getValue(activity,"logo_layout", Values.ValueType.id)));
        SetAdapt((RelativeLayout) activity.findViewById(Values.getValue(activity,"quitGameWnd_layout", Values.ValueType.id)));
        SetTextAdapt((TextView) activity.findViewById(Values.getValue(activity,"downProgressLabel", Values.ValueType.id)));
        SetTextAdapt((TextView) activity.findViewById(Values.getValue(activity,"updateDesc", Values.ValueType.id)));
        SetTextAdapt((TextView) activity.findViewById(Values.getValue(activity,"errorTip_desc", Values.ValueType.id)));
        SetTextAdapt((TextView) activity.findViewById(Values.getValue(activity,"errorTip_code", Values.ValueType.id)));
        SetTextAdapt((TextView) activity.findViewById(Values.getValue(activity,"restartDesc", Values.ValueType.id)));
        SetTextAdapt((TextView) activity.findViewById(Values.getValue(activity,"quitDesc", Values.ValueType.id)));
        SetTextAdapt((TextView) activity.findViewById(Values.getValue(activity,"quitTitle", Values.ValueType.id)));

        Button upButton = (Button)activity.findViewById(Values.getValue(activity,"btnupdate", Values.ValueType.id));
        SetButtonClickEffect(upButton);
        SetButtonTextAdapt(upButton);

        Button upCancelButton = (Button)activity.findViewById(Values.getValue(activity,"btnupdateCancel", Values.ValueType.id));
        SetButtonClickEffect(upCancelButton);
        SetButtonTextAdapt(upCancelButton);

        Button btnrestart = (Button)activity.findViewById(Values.getValue(activity,"btnrestart", Values.ValueType.id));
        SetButtonClickEffect(btnrestart);
        SetButtonTextAdapt(btnrestart);

        Button btnrestartlater = (Button)activity.findViewById(Values.getValue(activity,"btnrestartlater", Values.ValueType.id));
        SetButtonClickEffect(btnrestartlater);
        SetButtonTextAdapt(btnrestartlater);

        Button errorTip_btn = (Button)activity.findViewById(Values.getValue(activity,"errorTip_btn", Values.ValueType.id));
        SetButtonClickEffect(errorTip_btn);
        SetButtonTextAdapt(errorTip_btn);

        Button btnQuit = (Button)activity.findViewById(Values.getValue(activity,"btnQuit", Values.ValueType.id));
        SetButtonClickEffect(btnQuit);
        SetButtonTextAdapt(btnQuit);

        Button btnCancelQuit = (Button)activity.findViewById(Values.getValue(activity,"btnCancelQuit", Values.ValueType.id));
        SetButtonClickEffect(btnCancelQuit);
        SetButtonTextAdapt(btnCancelQuit);

    }


    /// <summary>
    /// 设置布局为自适应
    /// </summary>
    public static void SetAdapt(RelativeLayout LayoutWindow)
    {

        if(LayoutWindow == null){
            return;
        }

        // The cast requires the view to sit in a RelativeLayout parent; a view with other layout
        // params throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)LayoutWindow.getLayoutParams();

        layoutParams.height = TargetSizeHeight;
        layoutParams.width = TargetSizeWidth;

        // Setting the params back makes the view request a new layout, so the changed size takes
        // effect.
        LayoutWindow.setLayoutParams(layoutParams);
    }

    /// <summary>
    /// 设置Text自适应
    /// </summary>
    public static void SetTextAdapt(TextView textView)
    {

        if(textView == null){
            return;
        }

        // The unit is pixels because the target size is already scaled from display pixels; sp
        // units would apply the screen density a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TargetFontSize);
    }


    /// <summary>
    /// 设置Button的文字自适应
    /// </summary>
    @SuppressLint("WrongConstant")
    public static void SetButtonTextAdapt(Button button)
    {
        if(button == null){
            return;
        }

        button.setTextSize(TypedValue.COMPLEX_UNIT_PX,TargetButtonFontSize);
    }


    /// <summary>
    /// 设置Button的点击效果
    /// </summary>
    public static void SetButtonClickEffect(Button btn)
    {
    }

}
