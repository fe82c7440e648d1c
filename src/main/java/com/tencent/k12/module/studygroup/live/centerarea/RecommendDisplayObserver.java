package com.tencent.k12.module.studygroup.live.centerarea;

import android.os.Bundle;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class RecommendDisplayObserver
  extends EventObserver
{
  final SGLiveAVHorizontalLayout layout;

  RecommendDisplayObserver(SGLiveAVHorizontalLayout layout, EventObserverHost host)
  {
    super(host);
    this.layout = layout;
  }

  @Override
  public void onEvent(String key, Object value)
  {
    if (!(value instanceof Bundle)) {
      return;
    }
    Bundle bundle = (Bundle)value;
    // recommendShown is updated on every Bundle event.
    this.layout.recommendShown = bundle.getBoolean("isShow", false);
    boolean isChange = bundle.getBoolean("isChange", false);
    // The background is recoloured only when isChange is true: recommend_course_page_bg while the
    // recommendation is shown, live_bg otherwise.
    if (isChange) {
      this.layout.scrollContainer.setBackgroundColor(this.layout.context.getResources().getColor(this.layout.recommendShown ? R.color.recommend_course_page_bg : R.color.live_bg));
    }
  }
}
