/*
 * Downloads remote files into a folder named dirName under the app's files directory and hands
 * them back as local files, looked up by URL. addTask checks for an existing file on the caller's
 * thread, then posts the URL to a HandlerThread. That thread records the task in taskMap and posts
 * a start message. Each start message claims one idle task and gives it to a three-thread pool,
 * and each finished download posts the next start message, so queued and retried tasks drain one
 * round at a time. Data is streamed into a .part file that is renamed on success, and each URL
 * gets at most three attempts. When a round finds the map empty, a shutdown is posted 30 seconds
 * later; a new task cancels it, and after a shutdown the next addTask rebuilds the thread and the
 * pool.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.com.zysj.mjy.utils.FileUtil;
import belvetia.app.base.web.game.BelvetiaZipUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class BelvetiaVideoDownloadHelper {

    private final String dirName;
    /**
     * Not final because initHandlerThread replaces it once an idle shutdown has shut it.
     */
    private ExecutorService downloadExecutor;
    private HandlerThread handlerThread;
    /**
     * Runs every add, start and shutdown message on one looper, so task registration and the
     * choice of the next task happen one at a time; cleanupThread sets it to null and the next
     * addTask rebuilds it.
     */
    private Handler handler;
    private BelvetiaIDownloadListener onDownloadListener;

    /**
     * Empty means not resolved yet; only a successful lookup is stored, so getFileDirPath tries
     * again on each call until one succeeds.
     */
    private String fileDirPath = "";

    /**
     * Holds queued and running downloads keyed by URL, which turns a second addTask for a pending
     * URL into a no-op.
     */
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    /**
     * Guards the check-then-put in handleAddTask and the scan-and-claim in findNextTask, which
     * span several map calls and so are not atomic on the ConcurrentHashMap alone.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Counts failed attempts, not extra tries: the third failure drops the task, so a URL is
     * fetched at most three times.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final int MSG_ADD_TASK = 0;
    private static final int MSG_START_DOWNLOAD = 1;
    private static final int MSG_SHUTDOWN = 2;
    private static final int BUFFER_SIZE = 8192;

    private final AtomicBoolean isInitialized = new AtomicBoolean(false);
    private final AtomicBoolean isShuttingDown = new AtomicBoolean(false);

    private static class DownloadTask {
        final String videoUrl;
        int retryCount;
        /**
         * Set when findNextTask hands the task to the pool and cleared by updateTaskRetry, so two
         * rounds do not claim the same task at once.
         */
        boolean isDownloading;

        DownloadTask(String videoUrl) {
            this.videoUrl = videoUrl;
            this.retryCount = 0;
            this.isDownloading = false;
        }
    }

    public BelvetiaVideoDownloadHelper(String dirName) {
        this.dirName = dirName;
        // Three threads cap how many downloads run together; further claimed tasks wait in the
        // pool's queue.
        this.downloadExecutor = Executors.newFixedThreadPool(3);
    }

    /**
     * Synchronized so two addTask callers cannot both start a thread. A live thread is reused;
     * otherwise the old handler and its pending messages are cleared before the new ones are
     * built.
     */
    private synchronized void initHandlerThread() {
        if (handlerThread != null && handlerThread.isAlive()) return;
        if (isShuttingDown.get()) {
            BelvetiaLogUtil.w("BelvetiaVideoDownloadHelper", "Helper is shutting down, cannot init");
            return;
        }

        cleanupThread();
        if (downloadExecutor.isShutdown()) downloadExecutor = Executors.newFixedThreadPool(3); // an idle quit shut the pool
        handlerThread = new HandlerThread("BelvetiaVideoDownloadHelper_" + dirName);
        handlerThread.start();
        handler = new DownloadHandler(handlerThread.getLooper(), this);
        isInitialized.set(true);

        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "HandlerThread initialized for: " + dirName);
        }
    }

    /**
     * Can be called from any thread. Empty URLs and calls made during shutdown return silently. A
     * URL whose file already exists reports success at once on the caller's thread, while a new
     * download reports later from a pool thread.
     */
    public void addTask(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            BelvetiaLogUtil.w("BelvetiaVideoDownloadHelper", "Invalid video URL");
            return;
        }

        if (isShuttingDown.get()) {
            BelvetiaLogUtil.w("BelvetiaVideoDownloadHelper", "Helper is shutting down, reject new task");
            return;
        }

        File existingFile = getCacheFile(videoUrl);
        if (existingFile != null && existingFile.exists()) {
            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "File already downloaded: " + existingFile.getAbsolutePath());
            }
            notifyDownloadSuccess(existingFile);
            return;
        }

        // Has to run before the message is sent, because after an idle shutdown handler stays null
        // until the thread is rebuilt.
        initHandlerThread();
        Message msg = Message.obtain();
        msg.obj = videoUrl;
        msg.what = MSG_ADD_TASK;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs on the handler thread. Each newly added URL posts one start round, so three URLs added
     * in a row give three rounds and, with three pool threads, three parallel downloads.
     */
    private void handleAddTask(String videoUrl) {
        lock.lock();
        try {
            if (taskMap.containsKey(videoUrl)) {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Task already in progress: " + videoUrl);
                }
                return;
            }
            DownloadTask task = new DownloadTask(videoUrl);
            taskMap.put(videoUrl, task);

            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Task added: " + videoUrl + ", total tasks: " + taskMap.size());
            }

            // Cancels any idle shutdown armed by an earlier empty round, so the thread is not torn
            // down under a task that was just queued.
            if (handler != null) handler.removeMessages(MSG_SHUTDOWN);
            triggerDownload();
        } finally {
            lock.unlock();
        }
    }

    private void triggerDownload() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_START_DOWNLOAD);
        }
    }

    /**
     * Runs on the handler thread once per start message. An empty map arms the delayed shutdown. A
     * null from findNextTask means every task is already claimed, so the round ends without
     * posting anything; each running download posts its own round when it finishes.
     */
    private void handleDownload() {
        if (taskMap.isEmpty()) {
            scheduleQuit();
            return;
        }

        final DownloadTask task = findNextTask();
        if (task == null) return;

        try {
            // The lambda posts the next round after the download returns, whether it succeeded,
            // failed or was skipped, which is how retried tasks come back.
            downloadExecutor.submit(() -> {
                executeDownload(task);
                triggerDownload();
            });
        } catch (RejectedExecutionException e) {
            BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Download executor rejected task: " + task.videoUrl);
            triggerDownload();
        }
    }

    /**
     * Runs on a pool thread, so listener callbacks from here arrive on that thread, not on the
     * caller's thread or the main thread.
     */
    private void executeDownload(DownloadTask task) {
        if (isShuttingDown.get()) {
            BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Shutting down, skip download: " + task.videoUrl);
            return;
        }

        InputStream inputStream = null;
        HttpURLConnection connection = null;

        try {
            File localFile = getCacheFile(task.videoUrl);

            // Checked again because the file can appear after addTask looked, for example when an
            // earlier task for the same URL finished before this one was queued.
            if (localFile != null && localFile.exists()) {
                BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "File already exists: " + localFile.getAbsolutePath());

                removeTask(task.videoUrl);

                notifyDownloadSuccess(localFile);
                return;
            }

            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Starting download: " + task.videoUrl);
            }

            URL url = new URL(task.videoUrl);
            connection = (HttpURLConnection) url.openConnection();
            // 15 s to connect and 30 s between reads; a stall beyond either throws and counts as
            // one failed attempt.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "close");

            int responseCode = connection.getResponseCode();

            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Download response: " + responseCode + " for " + task.videoUrl);
            }

            // Only 200 is accepted; any other status, 206 and 304 included, is a failed attempt.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                // getContentLength gives -1 when the server sends no length, which writeToFile
                // treats as no known total.
                long totalSize = connection.getContentLength();

                boolean success = writeToFile(inputStream, task.videoUrl, totalSize);

                if (success) {
                    // Looked up again by its final name, so success is reported only if the rename
                    // left the file where getCacheFile will find it.
                    File downloadedFile = getCacheFile(task.videoUrl);
                    if (downloadedFile != null && downloadedFile.exists()) {
                        removeTask(task.videoUrl);
                        notifyDownloadSuccess(downloadedFile);
                    } else {
                        handleDownloadFailure(task);
                    }
                } else {
                    handleDownloadFailure(task);
                }
            } else {
                handleDownloadFailure(task);
            }

        } catch (Exception e) {
            // Any exception, such as a malformed URL or a timeout, counts as one failed attempt,
            // the same as a bad status.
            BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Download error for: " + task.videoUrl);
            handleDownloadFailure(task);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(null);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns true only after the stream has been read to its end and flushed. The data goes to a
     * temporary file that then replaces the final name, overwriting any old file. On IOException
     * the partial file is deleted so it is not taken for a cached download.
     */
    private boolean writeToFile(InputStream inputStream, String videoUrl, long totalSize) {
        File localFile = null;
        FileOutputStream fos = null;

        try {
            if (TextUtils.isEmpty(getFileDirPath())) {
                BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "No permission or directory unavailable");
                return false;
            }

            File finalFile = createOutputFile(videoUrl);
            if (finalFile == null) return false;
            // For a final file abc.mp4 the bytes go to abc.mp4.part, which getCacheFile never
            // looks for, so a download in progress is not reported as cached.
            localFile = new File(finalFile.getPath() + ".part");

            // Checked again because delete() can remove the folder after getFileDirPath has stored
            // its path, and the stored path is returned without checking that it still exists.
            File parentDir = localFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Failed to create directory: " + parentDir.getAbsolutePath());
                    return false;
                }
            }

            // false truncates a .part left by an earlier attempt instead of appending to it.
            fos = new FileOutputStream(localFile, false);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            long downloadedSize = 0;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
                downloadedSize += bytesRead;

                if (totalSize > 0 && onDownloadListener != null) {
                    // progress is computed but not reported to the listener
                    long progress = downloadedSize * 100 / totalSize;
                }
            }

            fos.flush();
            // Closed before the rename; the close in finally then repeats on a closed stream, and
            // closeQuietly absorbs it.
            fos.close();
            if (!localFile.renameTo(finalFile)) {
                BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Failed to rename: " + localFile.getAbsolutePath());
                localFile.delete();
                return false;
            }

            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Download completed: " + finalFile.getAbsolutePath() +
                        ", size: " + finalFile.length() + " bytes");
            }
            return true;

        } catch (IOException e) {
            BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Write file error: " + e.getMessage());
            if (localFile != null && localFile.exists()) {
                if (!localFile.delete()) {
                    BelvetiaLogUtil.w("BelvetiaVideoDownloadHelper", "Failed to delete incomplete file: " + localFile.getAbsolutePath());
                }
            }
            return false;
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * With a limit of 3, failures one and two set retryCount to 1 and 2 and release the task; the
     * third reaches 3, drops the task and notifies failure. The failure callback carries no URL,
     * so a listener cannot tell which download gave up.
     */
    private void handleDownloadFailure(DownloadTask task) {
        task.retryCount++;

        if (task.retryCount >= MAX_RETRY_COUNT) {
            BelvetiaLogUtil.w("BelvetiaVideoDownloadHelper", "Max retry reached for: " + task.videoUrl);
            removeTask(task.videoUrl);
            notifyDownloadFailure();
        } else {
            BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Retry " + task.retryCount + " for: " + task.videoUrl);
            // releases the task so the next download round picks it up again
            updateTaskRetry(task.videoUrl, task.retryCount);
        }
    }

    /**
     * Takes the first unclaimed task in the map's iteration order, which for a ConcurrentHashMap
     * is not insertion order, so URLs do not start first-in first-out.
     */
    private DownloadTask findNextTask() {
        lock.lock();
        try {
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                DownloadTask task = entry.getValue();
                if (task != null && !task.isDownloading) {
                    task.isDownloading = true;
                    return task;
                }
            }
            return null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Looks the task up again by URL, so a task removed in the meantime, for example when a
     * shutdown cleared the map, is not brought back.
     */
    private void updateTaskRetry(String videoUrl, int retryCount) {
        lock.lock();
        try {
            DownloadTask task = taskMap.get(videoUrl);
            if (task != null) {
                task.retryCount = retryCount;
                task.isDownloading = false;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Once the last task is removed, the next round finds the map empty and arms the idle
     * shutdown.
     */
    private void removeTask(String videoUrl) {
        lock.lock();
        try {
            taskMap.remove(videoUrl);
            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Task removed: " + videoUrl + ", remaining: " + taskMap.size());
            }
        } finally {
            lock.unlock();
        }
    }

    private File createOutputFile(String videoUrl) {
        String dirPath = getFileDirPath();
        if (TextUtils.isEmpty(dirPath)) return null;

        // license files keep a name derived from the path instead of a hash
        if ("effect_license".equals(dirName)) {
            // Every slash is replaced so the whole URL becomes one file name inside dirPath, e.g.
            // a/b/c.lic becomes a_b_c.lic.
            return new File(dirPath, videoUrl.replaceAll("/", "_"));
        } else {
            String fileName = createFileName(videoUrl);
            return new File(dirPath, fileName);
        }
    }

    public String createFileName(String videoUrl) {
        try {
            String fileExtension = getFileExtension(videoUrl);
            String fileName = new StringBuilder().append(md5(videoUrl))
                    .append(TextUtils.isEmpty(fileExtension) ? "" : "." + fileExtension)
                    .toString();
            return fileName;
        } catch (Exception e) {
            BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Generate filename error: " + e.getMessage());
            return System.currentTimeMillis() + "_" + (videoUrl.hashCode() & 0x7FFFFFFF) + ".tmp";
        }
    }

    /**
     * Only a dot after the last slash counts, and the tail must be 1 to 10 letters or digits:
     * clip.MP4 gives mp4; clip.mp4?t=1 gives nothing because of the ?; /v.1/clip gives nothing
     * because the dot sits before the last slash.
     */
    private String getFileExtension(String videoUrl) {
        int dotIndex = videoUrl.lastIndexOf('.');
        int slashIndex = videoUrl.lastIndexOf('/');
        if (dotIndex > slashIndex && dotIndex < videoUrl.length() - 1) {
            String ext = videoUrl.substring(dotIndex + 1);
            if (ext.length() <= 10 && ext.matches("[a-zA-Z0-9]+")) {
                return ext.toLowerCase();
            }
        }
        return "";
    }

    private String md5(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives 0..255, and padding single digits gives two hex characters per
                // byte, e.g. 0x0A becomes 0a rather than a, so the MD5 result is 32 characters.
                int integer = b & 0xff;
                String hex = Integer.toHexString(integer);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "MD5 algorithm not found");
            return Integer.toHexString(source.hashCode() & 0x7FFFFFFF);
        }
    }

    /**
     * Resolves dirName under the external files directory, or under the internal one when the
     * external one is null, and creates it if needed. Returns empty when the folder cannot be made
     * or the context lookup throws.
     */
    public String getFileDirPath() {
        if (!TextUtils.isEmpty(fileDirPath)) {
            return fileDirPath;
        }
        try {
            Context context = BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext();
            File downloadDir = context.getExternalFilesDir(null);
            if (downloadDir == null) {
                downloadDir = context.getFilesDir();
            }
            if (downloadDir != null) {
                File targetDir = new File(downloadDir, dirName);
                if (!targetDir.exists() || !targetDir.isDirectory()) {
                    if (!targetDir.mkdirs()) {
                        BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Failed to create directory: " + targetDir.getAbsolutePath());
                        return "";
                    }
                    if (BelvetiaConfigValue.openLog()) {
                        BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Directory created: " + targetDir.getAbsolutePath());
                    }
                }
                fileDirPath = targetDir.getAbsolutePath();
            }
        } catch (Exception e) {
            BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Get directory path error: " + e.getMessage());
        }
        return fileDirPath;
    }

    /**
     * A .part file still being written does not count. Null also covers an unavailable directory.
     */
    public File getCacheFile(String videoUrl) {
        if (TextUtils.isEmpty(getFileDirPath())) return null;

        File outputFile = createOutputFile(videoUrl);
        if (outputFile != null && outputFile.exists()) {
            return outputFile;
        }
        return null;
    }

    public String getCacheVideoPath(String videoUrl) {
        File cacheFile = getCacheFile(videoUrl);
        if (cacheFile != null) {
            return Uri.fromFile(cacheFile).toString();
        }
        return "";
    }

/**
 * Removes the whole dirName folder and its contents; the stored fileDirPath is kept, and
 * writeToFile recreates the folder on the next download.
 */
public void delete() {
        String path = getFileDirPath();
        if (TextUtils.isEmpty(path)) return;

        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Deleting directory: " + path);
        }

        File dir = new File(path);
        if (dir.exists()) {
            boolean result = BelvetiaZipUtil.INSTANCE.deleteDir(dir);
            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "Delete " + (result ? "success" : "failed"));
            }
        }
    }

    /**
     * A listener exception is logged and dropped here. Otherwise, thrown inside executeDownload's
     * try, it would be caught there and counted as a failed attempt of a download that had
     * succeeded.
     */
    private void notifyDownloadSuccess(File file) {
        if (onDownloadListener != null) {
            try {
                onDownloadListener.onDownloadSuccess(file);
            } catch (Exception e) {
                BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Download listener error: " + e.getMessage());
            }
        }
    }

    private void notifyDownloadFailure() {
        if (onDownloadListener != null) {
            try {
                onDownloadListener.onDownloadFail();
            } catch (Exception e) {
                BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Download listener error: " + e.getMessage());
            }
        }
    }

    /**
     * One listener receives results for every URL; setting a new one replaces the old.
     */
    public void setOnDownloadListener(BelvetiaIDownloadListener listener) {
        this.onDownloadListener = listener;
    }

    /**
     * Runs on the handler thread from the delayed shutdown message. shutdown(), unlike
     * shutdownNow(), lets running downloads finish, but their follow-up rounds find handler null
     * and post nothing.
     */
    private synchronized void shutdownInternal() {
        taskMap.clear();
        if (downloadExecutor != null && !downloadExecutor.isShutdown()) {
            downloadExecutor.shutdown();
        }
        cleanupThread();
        isInitialized.set(false);
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.d("BelvetiaVideoDownloadHelper", "BelvetiaVideoDownloadHelper shutdown completed");
        }
    }

    /**
     * quitSafely lets messages that are already due run before the looper stops. The join waits up
     * to one second for the thread to end and is skipped on the handler thread itself, where a
     * thread joining itself would only wait out the full timeout.
     */
    private void cleanupThread() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            if (handlerThread.isAlive()) {
                handlerThread.quitSafely();
                try {
                    if (Thread.currentThread() != handlerThread) handlerThread.join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    BelvetiaLogUtil.w("BelvetiaVideoDownloadHelper", "Thread join interrupted");
                }
            }
            handlerThread = null;
        }
    }

    private void scheduleQuit() {
        if (handler != null) {
            // handleAddTask removes every pending copy of this message, so the thread stops only
            // after 30 seconds with no new task.
            handler.sendEmptyMessageDelayed(MSG_SHUTDOWN, 30000);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Static and holding the helper weakly, so queued or delayed messages, such as the 30-second
     * shutdown, do not keep the helper alive; once it is collected, messages are dropped.
     */
    private static class DownloadHandler extends Handler {
        private final WeakReference<BelvetiaVideoDownloadHelper> helperRef;

        DownloadHandler(Looper looper, BelvetiaVideoDownloadHelper helper) {
            super(looper);
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            BelvetiaVideoDownloadHelper helper = helperRef.get();
            if (helper == null) return;

            // Every exception is caught so that one failing message does not end the looper thread
            // and strand the messages after it.
            try {
                switch (msg.what) {
                    case MSG_ADD_TASK:
                        if (msg.obj instanceof String) {
                            helper.handleAddTask((String) msg.obj);
                        }
                        break;
                    case MSG_START_DOWNLOAD:
                        helper.handleDownload();
                        break;
                    case MSG_SHUTDOWN:
                        helper.shutdownInternal();
                        break;
                }
            } catch (Exception e) {
                BelvetiaLogUtil.e("BelvetiaVideoDownloadHelper", "Error in handler message: " + e.getMessage());
            }
        }
    }

}
