/*
 * Computes percentage targets for a staged loading progress bar from resource sizes held in public
 * static fields. The getters sum those sizes into totals and cache each result in AllSize,
 * AndroidUpdateSize or AndroidSize. The totals are then turned into percentages of the full total,
 * and GetMaxProcess picks the cap for a given sub-progress code.
 */
package my.alvinex.common.ui;

public class ProgressValueManager
{

    /**
     * Sizes start at zero and are assigned elsewhere. HeipingResSize starts at 10, so while the
     * other sizes stay nonnegative the full total is at least 10, and the divisions below never
     * divide by zero.
     */
    public static float DexResSize = 0;
    public static float NecessaryResSize = 0;
    public static float AssetResSize = 0;
    public static float SoResSize = 0;
    public static float UnityResSize = 0;
    public static float HeipingResSize = 10;

    /**
     * These stay at -1 until the matching getter recomputes them.
     */
    public static float AllSize = -1;
    public static float AndroidUpdateSize = -1;
    public static float AndroidSize = -1;

    public static void InitSize(){}

    public static float GetAndroidUpdateSize()
    {
        AndroidUpdateSize = DexResSize+NecessaryResSize+AssetResSize+SoResSize;
        return AndroidUpdateSize;
    }


    public static float GetAndroidSize()
    {
        AndroidSize = DexResSize+NecessaryResSize+AssetResSize+SoResSize+HeipingResSize;
        return AndroidSize;
    }

    public static float GetAllSize()
    {
        AllSize = DexResSize+NecessaryResSize+AssetResSize+SoResSize+UnityResSize+HeipingResSize;
        return AllSize;
    }

    public static float GetAndroidProgress()
    {
        // Example: Dex 20, Necessary 10, Asset 10, So 0, Unity 50 and Heiping 10 give 40 / 100 *
        // 100 = 40 percent. GetSplashProgress also adds Heiping, which gives 50 percent.
        return (GetAndroidUpdateSize()/GetAllSize())*100;
    }

    public static float GetSplashProgress()
    {
        return (GetAndroidSize()/GetAllSize())*100;
    }

    /// <summary>
    /// 获取安卓某个进度的大小
    /// </summary>
    public static float GetAndroidProgress(int progressType)
    {

        if(progressType == 50){  return 0.2f;
        }else if(progressType == 10){  return 0.35f;
        }else if(progressType == 40){  return 0.55f;
        }else if(progressType == 60){  return 0.90f;
        }else if(progressType == 30){
            return 0.95f;
        }else if(progressType == 70){
            return 0.95f;
        }

        // Codes not listed above get the full share of 1.
        return 1;
    }

    public static boolean isAndroidProgress(int subProgress)
    {
        return (subProgress == 50)
                ||(subProgress == 40)
                ||(subProgress == 60)
                ||(subProgress == 30)
                ||(subProgress == 70)
                ||(subProgress == 10);
    }

    public static boolean isSplashProgress(int subProgress)
    {
        return subProgress == 80;
    }

    public static boolean isUnityProgress(int subProgress)
    {
        return subProgress == 92;
    }

    public static float GetMaxProcess(int maxProgress,int subProgress){
        if(isAndroidProgress(subProgress)){
            // An Android code scales the Android share by its fraction, so with the example sizes
            // above, code 40 yields 40 * 0.55 = 22.
            return  ProgressValueManager.GetAndroidProgress()*ProgressValueManager.GetAndroidProgress(subProgress);
        }else if(isSplashProgress(subProgress)){
            return ProgressValueManager.GetSplashProgress();
        }else if(isUnityProgress(subProgress)){
            return 100;
        }else{
            return 100;
        }
    }
}
