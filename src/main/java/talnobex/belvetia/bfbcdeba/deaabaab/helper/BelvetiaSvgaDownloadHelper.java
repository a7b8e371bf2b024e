/*
 * Downloads SVGA animation files into an svga folder under the app's external files directory,
 * using a queue on one background HandlerThread. addTask skips a URL whose cache file already
 * exists; otherwise it starts the thread if needed and posts an add message. The handler records
 * each URL in dataMap with an attempt count of zero, and posts a download message when the map
 * holds exactly one entry. Each download message picks the URL with the fewest attempts, fetches
 * it over HTTP, writes the file and removes the URL on success, then posts the next download
 * message, so downloads run one at a time. URLs reaching their attempt limit are dropped, and the
 * thread quits once the map is empty and no add is waiting.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.opensource.svgaplayer.SVGACache;

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BelvetiaSvgaDownloadHelper {
    private Handler handler;
    private HandlerThread handlerThread;
    private final int event_add=0;
    private final int event_down=1;
    private final String dirName="svga";
    //缓存文件夹
    private String fileDirPath="";
    private final String TAG="SvgaDownloadHelper_";
    /**
     * Maps each queued URL to the number of download attempts started. All reads and writes happen
     * on the handler thread.
     */
    private final ConcurrentMap dataMap=new ConcurrentHashMap();
    public BelvetiaSvgaDownloadHelper() {

    }
    //缓存路径
    private String getFileDirPath(){
        try {
            // The directory is cached after the first success. If resolving it throws, fileDirPath
            // stays empty and later calls try again.
            if(!TextUtils.isEmpty(fileDirPath)){
                return fileDirPath;
            }
            //应用外部私有目录下的 svga 文件夹
            File file = new File(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+File.separator+dirName);
            if(!file.exists()||!file.isDirectory()){
                file.mkdirs();
                if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,TAG+"创建文件夹路径："+file.getAbsolutePath());
            }
            fileDirPath=file.getAbsolutePath();
        }catch (Exception e){
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,TAG+"创建文件夹异常："+e.getMessage());
        }

        return fileDirPath;

    }
    //添加
    public void addTask(String url){
        //判断文件是否已经下载。
        File file=getCacheFile(url);

        // This check runs on the caller's thread before queueing, so an already cached URL never
        // reaches the handler.
        if(file!=null&&file.exists()){
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.print(TAG,TAG+"SVGAParser——文件已下载:"+file.getAbsolutePath());
            return;
        }
        // Synchronized so two callers cannot both create a HandlerThread. quit and quitIfIdle lock
        // the same monitor.
        synchronized (this) {
            initTask();
            Message message = Message.obtain();
            message.obj=url;
            message.what=event_add;
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.print(TAG,"发送添加到任务池中");
            handler.sendMessage(message);
        }
    }
    private void initTask(){
        if(handlerThread!=null){
            return;
        }
        handlerThread=new HandlerThread(TAG+"svga_Task");
        handlerThread.start();
        handler=new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"接收消息："+msg.what);
                // Any download message that finds no task left stops the thread unless an add is
                // still queued; this is how the loop ends.
                if(msg.what!=event_add){
                    if(dataMap.size()==0){
                        if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"任务结束了");
                        quitIfIdle();
                        return;
                    }
                }
                switch (msg.what){
                    case event_add:
                        Object o = msg.obj;
                        // A null URL still posts a download message, so the loop keeps moving.
                        if(o==null){
                            sendDownMessage(event_down);
                            return;
                        }
                        String s= (String) o;
                        // A URL already queued keeps its attempt count; only a new URL starts at
                        // zero.
                        if(dataMap.containsKey(s)){
                            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.print(TAG,"文件下载中");
                        }else{
                            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.print(TAG,"任务添加成功");
                            dataMap.put(s,0);
                        }
                        // Only the first task in an empty map starts the loop. While tasks remain,
                        // the running loop keeps posting its own download messages and picks up
                        // later adds.
                        if(dataMap.size()==1){
                            sendDownMessage(2);
                        }
                        break;
                    case event_down:
                        startDownload();
                        break;
                }
            }
        };
    }

    /**
     * The flag only appears in the log. Every call posts the same download message, so the order
     * of the thread's queue decides what runs next.
     */
    private void sendDownMessage(int flag){
        if(handler!=null){
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"sendDownMessage FLAG:"+flag);
            handler.sendEmptyMessage(event_down);
        }
    }
    /**
     * Runs on the handler thread and blocks it for the whole HTTP transfer, so new add messages
     * wait behind the current download.
     */
    private void startDownload(){
        String url = getVideoUrl();
        // An empty URL means no task is eligible or the map has emptied. The download message
        // posted here lets the handler end the loop or carry on.
        if(TextUtils.isEmpty(url)){
            sendDownMessage(3);
            return;
        }
        try {
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,TAG+"开始下载");

            URL Url = new URL(url);
            URLConnection conn = Url.openConnection();
            HttpURLConnection connection  = (HttpURLConnection) conn;
            conn.connect();
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,TAG+"下载响应："+connection.getResponseCode());
            // Only a 200 response writes a file. Any other code leaves the URL in the map, so it
            // is picked again until its attempt limit.
            if(connection.getResponseCode()==200){
                 //读取数据
                InputStream inputStream = connection.getInputStream();
                if(inputStream!=null){

                    writeOs(inputStream,url);
                }
            }
        }catch (IOException e){
            e.printStackTrace();

            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"网络异常："+e.getMessage());
        }finally {
            //继续
            sendDownMessage(4);
        }
    }
    //获取需要下载的视频
    private String getVideoUrl(){

        if(dataMap.size()==0){
            return "";
        }
        // Loops over a copy, so entries can be removed from dataMap during the loop.
        ConcurrentMap temp=new ConcurrentHashMap(dataMap);
        //超过四次移除。
        for (Object key:temp.keySet()){
             if(TextUtils.isEmpty((String) key)){
                 continue;
             }
            Object aObj = dataMap.get(key);
            if(aObj==null){
                continue;
            }
            int a= (int) aObj;
            a++;
             // The increment here is only local. Example: the stored count goes 0, 1, 2, 3 as the
             // URL is picked three times; on the next pass 3+1 reaches 4 and the URL is dropped,
             // so each URL gets at most three attempts.
             if(a>=4){
                 dataMap.remove(key);
                 if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"移除："+a+"_"+key);
            }
        }
        //没有任务则结束
        if(dataMap.size()==0){
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"任务结束");
            quitIfIdle();
            return "";
        }
        //优先取下载次数最少的任务
        for(int i=0;i<=3;i++){
            Set keys = dataMap.keySet();

            for (Object key: keys){
               if(TextUtils.isEmpty((String) key)){
                   continue;
               }
                Object aObj = dataMap.get(key);
                 if(aObj==null){
                     continue;
                 }
                int a= (int) aObj;
                 if(a==i){
                     a=a+1;
                     dataMap.put(key,a);
                     if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"次数："+a+"_"+key);
                     return (String) key;
                 }

            }
        }
        // Reached only if every remaining key was skipped as empty or missing.
        return "";
    }
    /**
     * Returns null both when the directory is unavailable and when the file is absent.
     */
    public File getCacheFile(String url){
        String fileDirPath=getFileDirPath();
        if(TextUtils.isEmpty(fileDirPath)){
            return null;
        }
        File file=new File(fileDirPath,createKey(url));
        if(file.exists()){
            return file;
        }
        return null;
    }
    /**
     * getCacheFile and writeOs both build the name here, so they always look up the same file for
     * a URL.
     */
    private String createKey(String url){
        return SVGACache.INSTANCE.buildCacheKey(url)+".svga";
    }
    private void writeOs(InputStream inputStream, final String url){
        OutputStream outputStream=null;
        File partFile=null;
        try {
            String fileDirPath=getFileDirPath();
            if(TextUtils.isEmpty(fileDirPath)){
                if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"无权限目录");
                return;
            }
            //If file exists Skip
            File file=getCacheFile(url);
            if(file!=null&&file.exists()){
                if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"资源已下载");
                return;
            }
            if(file==null){
                file=new File(fileDirPath, createKey(url));
            }
            // Writes straight to the final name, overwriting. partFile marks that file so an
            // IOException mid-copy deletes the partial file, and a later existence check does not
            // treat it as cached.
            outputStream = new FileOutputStream(file, false);
            partFile=file;
            int temp=0;
            byte[] bytes = new byte[2048];
            while ((temp=inputStream.read(bytes))!=-1) {
                outputStream.write(bytes, 0, temp);
            }
            outputStream.flush();
            outputStream.close();
            // Cleared once the copy is closed, so the failure path cannot delete a completed file.
            partFile=null;
            inputStream.close();
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"缓存成功:"+file.getAbsolutePath());
            // The URL is removed only after a full write. Any early return or failure leaves it
            // queued, to be picked again until its attempt limit.
            dataMap.remove(url);
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"FileNotFoundException:"+e.getMessage());

        } catch (IOException e) {
            if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"IOException:"+e.getMessage());
            if(partFile!=null){
                partFile.delete();
            }
        }finally {
            // Closes both streams on every path, including the input stream that startDownload
            // opened.
            try {
                if(outputStream!=null){
                    outputStream.close();
                }
                if(inputStream!=null){
                    inputStream.close();
                }
                if (BelvetiaConfigValue.openLog())BelvetiaLogUtil.d(TAG,"finally");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Quits only if no tasks remain and no add message is waiting, so a URL queued just now is not
     * stranded when the loop ends.
     */
    private synchronized void quitIfIdle(){
        if(dataMap.size()==0&&(handler==null||!handler.hasMessages(event_add))){
            quit();
        }
    }

    /**
     * quitSafely lets messages already due run before the looper stops. Setting handler to null
     * makes sendDownMessage do nothing, and a null handlerThread makes the next initTask start a
     * fresh thread.
     */
    public synchronized void quit() {
        if(handlerThread!=null){

            handlerThread.quitSafely();
            handlerThread=null;
        }
        handler=null;
    }
}
