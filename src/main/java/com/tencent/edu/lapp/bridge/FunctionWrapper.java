package com.tencent.edu.lapp.bridge;

import com.tencent.edu.lapp.core.IFunction;

/**
 * A script function known only by its id: calling it calls the invoker with the id first.
 */
class FunctionWrapper implements IFunction {
    private final int id;
    private final IFunction invoker;

    FunctionWrapper(int id, IFunction invoker) {
        this.id = id;
        this.invoker = invoker;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void invoke(Object... args) {
        Object[] withId = new Object[args.length + 1];
        withId[0] = id;
        System.arraycopy(args, 0, withId, 1, args.length);
        invoker.invoke(withId);
    }
}
