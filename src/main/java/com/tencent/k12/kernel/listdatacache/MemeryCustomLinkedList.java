/*
 * Keeps cache entries in a doubly linked recency list between two sentinel nodes, with tail at the
 * oldest end and head at the newest. add links an entry just before head, and removeNext unlinks
 * the entry just after tail. contain reports membership and, when moveOnAccess is set, also moves
 * the entry to the newest end. Membership is read from the entry's own prev and next links.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.kernel.KernelUtil;

/**
 * 功能： 集合队列 详细描述（实现思路、使用注意点）： 1、实现对象添加、删除等操作功能
 */
public class MemeryCustomLinkedList {
    // 前面的
    private CacheObject head = null;

    // 后面的
    private CacheObject tail = null;

    // 是否前移
    private boolean moveOnAccess = false;

    public MemeryCustomLinkedList(boolean moveOnAccess) {
        super();
        initSentinels();
        this.moveOnAccess = moveOnAccess;
    }

    /**
     * 功能：   加入缓存对象，先移除再插入到head之前
     */
    public boolean add(CacheObject newEntry) {
        // The unlink done next means that re-adding a listed entry moves it instead of leaving
        // stale links; for example, adding A to tail, A, B, head gives tail, B, A, head.
        if (head.prev == null) {
            return false;
        }
        // 每次增加都移除一次在增加
        remove(newEntry);

        // 添加到对象后面
        head.prev.next = newEntry;
        // head.prev is the newest entry, or tail when the list is empty; the new entry is spliced
        // between it and head.
        newEntry.prev = head.prev;
        head.prev = newEntry;
        newEntry.next = head;
        return true;
    }

    /**
     * 功能：    是否包含缓存对象 详细描述（实现思路、使用注意点）： 1、如果队列移动返回True
     */
    public boolean contain(CacheObject newEntry) {
        // An entry counts as listed only while both of its links are set; remove clears them.
        if (newEntry.prev == null || newEntry.next == null) {
            return false;
        }
        if (moveOnAccess) {
            return moveToFront(newEntry);
        } else {
            return true;
        }
    }

    /**
     * 功能：    移除缓存数据 注意点：
     * 1、对象不在链表中时返回false
     */
    public boolean remove(CacheObject object) {
        // Joins the neighbours to each other and nulls the entry's links, which is what later
        // membership checks read.
        if (!(object.prev == null || object.next == null)) {
            object.next.prev = object.prev;
            object.prev.next = object.next;
            object.prev = null;
            object.next = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能：    移除下一个缓存对象
     */
    public CacheObject removeNext() {
        // tail.next is the oldest entry, or head when the list is empty, which gives null; tail,
        // A, B, head returns A and leaves tail, B, head.
        if (tail.next == null || tail.next.equals(head)) {
            return null;
        }
        CacheObject nextObject = tail.next;
        if (!remove(nextObject)) {
            return null;
        }
        return nextObject;
    }

    /**
     * 功能：    清除链表里面数据
     */
    public boolean clear() {
        // Drains the entries one by one so each gets its links nulled, then builds a new sentinel
        // pair.
        while (removeNext() != null) {
        }
        head = null;
        tail = null;
        initSentinels();
        return true;
    }

    /**
     * 功能：    缓存对象向前移
     */
    private boolean moveToFront(CacheObject entry) {
        if (!remove(entry)) {
            return false;
        } else {
            return add(entry);
        }
    }

    /**
     * 功能：     初始化head和tail
     */
    private void initSentinels() {
        // Empty state: tail.next is head and head.prev is tail, while each sentinel's other link
        // points to itself, so add and removeNext always find non-null neighbours.
        if (head == null) {
            head = new CacheObject();
        }
        if (tail == null) {
            tail = new CacheObject();
        }
        head.prev = tail;
        head.next = head;
        tail.prev = tail;
        tail.next = head;
    }

    public static class CacheObject {

        protected long enterTime = 0;

        protected byte[] reqBody = null;

        protected byte[] rspBody = null;

        protected String cmd = null;

        protected String key = null;

        private CacheObject prev = null;

        private CacheObject next = null;

        /**
         * enterTime is set from the KernelUtil clock at construction and can be replaced through
         * setEnterTime.
         */
        public CacheObject() {
            super();
            enterTime = KernelUtil.currentTimeMillis();
        }

        public long getEnterTime() {
            return enterTime;
        }

        public void setEnterTime(long enterTime) {
            this.enterTime = enterTime;
        }

        public byte[] getReqBody() {
            return reqBody;
        }

        public void setReqBody(byte[] reqBody) {
            this.reqBody = reqBody;
        }

        public byte[] getRspBody() {
            return rspBody;
        }

        public void setRspBody(byte[] rspBody) {
            this.rspBody = rspBody;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
