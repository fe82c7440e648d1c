/*
 * Defines a paged express-card listing. ExpressCardListReq asks for one page by pageNo and
 * pageSize along with a needHistory value. ExpressCardListRsq returns that page's ExpressCardInfo
 * entries together with the paging values and a total. Each card carries course, order and rule
 * ids, product details, a status string, a package count and two timestamps.
 */
package com.tencent.pbLogistics;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbLogistics {
  private PbLogistics() {
  }

  public static final class ExpressCardListRsq extends MessageMicro<ExpressCardListRsq> {
    /**
     * data is field 1 with tag 10 (1<<3|2), an embedded ExpressCardInfo written once per card. Its
     * default is null because a message field has no scalar default. pageNo, pageSize and total
     * are varints at tags 16, 24 and 32.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 10, 16, 24, 32 },
            new java.lang.String[] { "data", "pageNo", "pageSize", "total" },
            new java.lang.Object[] { null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) },
            ExpressCardListRsq.class);

    /**
     * expressCard list
     */
    public final PBRepeatMessageField<ExpressCardInfo> data = PBField.initRepeatMessage(ExpressCardInfo.class);

    public final PBUInt32Field pageNo = PBField.initUInt32(0);

    public final PBUInt32Field pageSize = PBField.initUInt32(0);

    public final PBUInt32Field total = PBField.initUInt32(0);
  }

  public static final class ExpressCardListReq extends MessageMicro<ExpressCardListReq> {
    /**
     * needHistory, pageNo and pageSize are fields 1 to 3 as varints (tags 8, 16, 24), so an unset
     * pageSize reads back as 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 16, 24 },
            new java.lang.String[] { "needHistory", "pageNo", "pageSize" },
            new java.lang.Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) },
            ExpressCardListReq.class);

    /**
     * 快递单类型
     */
    public final PBUInt32Field needHistory = PBField.initUInt32(0);

    /**
     * 当前页
     */
    public final PBUInt32Field pageNo = PBField.initUInt32(0);

    /**
     * 每页记录数
     */
    public final PBUInt32Field pageSize = PBField.initUInt32(0);
  }

  public static final class ExpressCardInfo extends MessageMicro<ExpressCardInfo> {
    /**
     * The twelve entries run in field-number order; for example, name is 5<<3|2 = 42, status is a
     * string at 8<<3|2 = 66, and expressTime is 12<<3|0 = 96. The uint64 ids and timestamps
     * (orderId, ruleId, courseBgtime, expressTime) take Long defaults, while the uint32 fields
     * take Integer ones, matching their declared field types.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 16, 24, 32, 42, 48, 58, 66, 72, 80, 88, 96 },
            new java.lang.String[] { "cid", "orderId", "ruleId", "type", "name", "subject", "imageUrl", "status", "pkgNum", "courseBgtime", "quantity", "expressTime" },
            new java.lang.Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), "", Integer.valueOf(0), "", "", Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L) },
            ExpressCardInfo.class);

    /**
     * 课程id
     */
    public final PBUInt32Field cid = PBField.initUInt32(0);

    /**
     * 订单id
     */
    public final PBUInt64Field orderId = PBField.initUInt64(0L);

    /**
     * 规则id
     */
    public final PBUInt64Field ruleId = PBField.initUInt64(0L);

    /**
     * 商品类型
     */
    public final PBUInt32Field type = PBField.initUInt32(0);

    /**
     * 商品名
     */
    public final PBStringField name = PBField.initString("");

    /**
     * 科目
     */
    public final PBUInt32Field subject = PBField.initUInt32(0);

    /**
     * card icon
     */
    public final PBStringField imageUrl = PBField.initString("");

    /**
     * 状态文案
     */
    public final PBStringField status = PBField.initString("");

    /**
     * 快递件数
     */
    public final PBUInt32Field pkgNum = PBField.initUInt32(0);

    /**
     * 课程开始时间（时间戳）
     */
    public final PBUInt64Field courseBgtime = PBField.initUInt64(0L);

    /**
     * 份数
     */
    public final PBUInt32Field quantity = PBField.initUInt32(0);

    /**
     * 发货时间（时间戳）
     */
    public final PBUInt64Field expressTime = PBField.initUInt64(0L);
  }
}
