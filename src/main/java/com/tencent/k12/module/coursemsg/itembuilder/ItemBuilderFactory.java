/*
 * Picks the row builder for a chat message by its type code and keeps one builder per type,
 * created on first use and reused after. Each lookup also passes the current classroom info holder
 * to the chosen builder, so a holder set later reaches builders on their next lookup. The context,
 * adapter and scroll listener are taken only when a builder is first created.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;

public class ItemBuilderFactory {

    private Context context;
    private BubblePicItemBuilder bubblePicBuilder;
    private BubbleTextItemBuilder bubbleTextBuilder;
    private FlowerItemBuilder flowerBuilder;
    private PraiseItemBuilder praiseBuilder;
    private FrequencyCtrlItemBuilder frequencyCtrlBuilder;
    private ClassroomMsgSession.ClassroomInfoHolder infoHolder;
    /**
     * Read only when the picture builder is first created, so it must be set before the first
     * picture message is looked up if it is to reach that builder.
     */
    private AbsListView.OnScrollListener mScrollListener;

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    public ItemBuilderFactory(Context context) {
        this.context = context;
    }

    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
        this.infoHolder = infoHolder;
    }

    /**
     * Codes are 0 text, 1 picture, 2 flower, 3 frequency control and 5 praise. Any other code,
     * including -1 for a null message, falls back to the text builder.
     */
    public ChatItemBuilder findItemBuilder(BaseMessage msg, BaseAdapter adapter) {
        switch (getMessageType(msg)) {
            case 1:
                if(bubblePicBuilder == null) {
                    // The adapter from this first call stays with the builder; later calls with
                    // another adapter don't replace it.
                    bubblePicBuilder = new BubblePicItemBuilder(context, adapter, mScrollListener);
                }
                bubblePicBuilder.setInfoHolder(infoHolder);
                return bubblePicBuilder;
            case 0:
                if(bubbleTextBuilder == null) {
                    bubbleTextBuilder = new BubbleTextItemBuilder(context, adapter);
                }
                bubbleTextBuilder.setInfoHolder(infoHolder);
                return bubbleTextBuilder;
            case 2:
                if(flowerBuilder == null) {
                    flowerBuilder = new FlowerItemBuilder();
                }
                flowerBuilder.setInfoHolder(infoHolder);
                return flowerBuilder;
            case 5:
                if (praiseBuilder == null) {
                    praiseBuilder = new PraiseItemBuilder();
                }
                praiseBuilder.setInfoHolder(infoHolder);
                return praiseBuilder;
            case 3:
                if (frequencyCtrlBuilder == null) {
                    frequencyCtrlBuilder = new FrequencyCtrlItemBuilder();
                }
                frequencyCtrlBuilder.setInfoHolder(infoHolder);
                return frequencyCtrlBuilder;
            default:
                if (bubbleTextBuilder == null) {
                    bubbleTextBuilder = new BubbleTextItemBuilder(context, adapter);
                }
                bubbleTextBuilder.setInfoHolder(infoHolder);
                return bubbleTextBuilder;
        }
    }

    public int getMessageType(BaseMessage mClassMessage) {

        if (mClassMessage == null) {
            return -1;
        }
        return mClassMessage.msgType;
    }

}
