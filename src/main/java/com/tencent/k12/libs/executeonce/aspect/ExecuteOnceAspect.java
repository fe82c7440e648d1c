/*
 * Around advice lets a call to a method annotated with ExecuteOnce proceed only the first time for
 * its key, and later calls skip the method and return null. Keys are built from the declaring
 * class and the method name, plus the target's hashCode for instance calls, and are recorded in
 * ExecuteOnceHandler. aspectOf and hasAspect expose a singleton created in the static initializer.
 * If creating it fails, the error is kept and passed into the NoAspectBoundException.
 */
package com.tencent.k12.libs.executeonce.aspect;

import com.tencent.k12.libs.executeonce.ExecuteOnceHandler;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class ExecuteOnceAspect {

    public static ExecuteOnceAspect instance = null;

    /**
     * A call() pointcut is woven at call sites, so only calls made from woven code are
     * intercepted.
     */
    private static final String POINTCUT_EXPRESSION = "call(@com.tencent.k12.libs.executeonce.annotation.ExecuteOnce * *(..))";

    private static Throwable initError;

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }

    }

    private static void initInstance() {
        instance = new ExecuteOnceAspect();
    }

    public static ExecuteOnceAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.tencent.k12.libs.executeonce.aspect.ExecuteOnceAspect", initError);
        } else {
            return instance;
        }
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    @Around("methodAnnotatedWithExecuteOnce()")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();

        String className = methodSignature.getDeclaringType().getCanonicalName();
        String methodName = methodSignature.getName();
        String defaultKey = className + "->" + methodName;
        Object target = joinPoint.getTarget();

        // keyed per target object when there is one, otherwise per method
        return runOnce(target != null ? className + "$" + target.hashCode() + "->" + methodName : defaultKey, joinPoint);
    }

    private Object runOnce(String key, ProceedingJoinPoint joinPoint) throws Throwable {
        // The key is recorded before proceeding, so it counts as used even if the method then
        // throws.
        if (!ExecuteOnceHandler.instance.isCalled(key)) {
            ExecuteOnceHandler.instance.call(key);

            return joinPoint.proceed();
        }

        return null;
    }

    @Pointcut(POINTCUT_EXPRESSION)
    public void methodAnnotatedWithExecuteOnce() {
    }
}
