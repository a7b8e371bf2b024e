package belvetia.app.main.page;

import android.os.Bundle;

import belvetia.app.main.base.BelvetiaBasePage2;

//视频播放页面
public class BelvetiaVideoShowPage extends BelvetiaBasePage2 {
  /**
   * Adds nothing to BelvetiaBasePage2; all behavior comes from the base page.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
