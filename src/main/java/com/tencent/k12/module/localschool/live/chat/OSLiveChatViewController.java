/*
 * Live chat view controller that inherits all behaviour unchanged.
 */
package com.tencent.k12.module.localschool.live.chat;

import com.tencent.k12.module.studygroup.live.chat.SGLiveChatViewController;

public class OSLiveChatViewController extends SGLiveChatViewController {
}
