/*
 * Wraps every method annotated with NotNetClick. It finds the first View among the call's
 * arguments and runs the method only when XClickUtil.isNotNetClick(view) returns true, otherwise
 * showing a toast that the network is unavailable. A call with no View argument is dropped without
 * running the method.
 */
package com.dd373.game.aop;

import android.util.Log;
import android.view.View;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class NotNetClickAspect {

    private final static long DEFAULT_TIME_INTERVAL = 5000;

    @Pointcut("execution(@com.dd373.game.aop.NotNetClick * *(..))")
    public void methodAnnotated() {
        Log.d("sss", "-----method is NotNetClick--- ");
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Log.d("sss", "-----method is click--- ");
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }

        if (view == null) {
            return;
        }

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        // The method is checked again for the annotation; if it is missing, the call is dropped
        // rather than run.
        if (!method.isAnnotationPresent(NotNetClick.class)) {
            return;
        }
        NotNetClick annotation =  method.getAnnotation(NotNetClick.class);

        if (XClickUtil.isNotNetClick(view)) {
            joinPoint.proceed();
        }else {
            IToast.show("当前网路不可用");
        }
    }
}
