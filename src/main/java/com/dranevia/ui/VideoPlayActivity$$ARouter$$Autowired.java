/*
 * Sets the VideoPlayActivity target's videoUrl and videoName from the launching intent's
 * "videoUrl" and "videoName" string extras; a missing extra leaves that field null.
 */
package com.dranevia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPlayActivity substitute = (VideoPlayActivity) target;
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl");
    substitute.videoName = substitute.getIntent().getStringExtra("videoName");
  }
}
