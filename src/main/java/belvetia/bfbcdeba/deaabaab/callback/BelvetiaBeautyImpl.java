/*
 * Gives every beauty and effect hook an empty body or a fixed return value, so a subclass
 * overrides only the calls it supports and the rest do nothing. The hooks come in a HuoShan group
 * and a yingKe group. The class holds no state and needs no call order of its own. Frame hooks
 * take source and destination frames from either the Tencent V2TXLive or the TRTC SDK, as
 * overloads.
 */
package belvetia.bfbcdeba.deaabaab.callback;

import android.app.Activity;
import android.content.Context;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.trtc.TRTCCloudDef;

public abstract class BelvetiaBeautyImpl {
    public void initHuoShan(){};
    public void startHuoShan(Context context){};
    public void createHuoShan(Activity activity){};
    /*
    回收释放滤镜与贴纸资源
     */
    public void recycleRes(){};
    public void checkPermissionHuoShan(){};
    /*
    应用美颜参数等设置。
     */
    public void setComposeNodesHuoShan(){};
    public void updateComposerNodeIntensityHuoShan(String s,String s1,float level){};//更新美化效果参数
    /*
    应用滤镜
     */
    public void setFilterHuoShan(String mFilterName){};
    public void updateFilterIntensityHuoShan(float Intensity){};//更新单个滤镜效果参数
    public void onDestroyHuoShan(){};

    /**
     * Returns false unless it is overridden, so a caller that checks readiness sees the resources
     * as not ready.
     */
    public boolean isResourceReadyHuoShan(){return false;};
    public void setFrontCameraHuoShan(V2TXLiveDef.V2TXLiveVideoFrame srcFrame,
                               V2TXLiveDef.V2TXLiveVideoFrame dstFrame,
                               boolean isFront){};
    public void setFrontCameraHuoShan(TRTCCloudDef.TRTCVideoFrame srcFrame,
                               TRTCCloudDef.TRTCVideoFrame dstFrame,
                               boolean isFront){};
    public void setBackCameraHuoShan(V2TXLiveDef.V2TXLiveVideoFrame srcFrame,
                              V2TXLiveDef.V2TXLiveVideoFrame dstFrame,
                              boolean isFront){};
    public void setBackCameraHuoShan(TRTCCloudDef.TRTCVideoFrame srcFrame,
                              TRTCCloudDef.TRTCVideoFrame dstFrame,
                              boolean isFront){};
    /**
     * 处理绘制事件
     */
    public void processEffectUpdateEventHuoShan(){};


    public void yingKeCreateGLResource(Context paramContext, int paramInt1, int paramInt2){};
    public void yingKeDestroyGLResource(){};
    public void yingKeInterrupt(){};
    public void yingKeOnDestroy(){};
    public void yingKeRunOnRenderThread(Runnable runnable){};
    public void yingKeStart(){};
    public void yingkeApplyParams(int type,boolean isSave,String applyParams){}
    public void yingkeHalt(){};
    public boolean yingkeIsAlive(){return false;}
    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int yingkeProcessTexture1(int paramInt1, int paramInt2, int paramInt3, int paramInt4){
        return 0;
    }


}
