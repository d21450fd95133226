/*
 * Loads a patch dex into the running app's class loader so that its classes are found before the
 * app's own. It reads the loader's pathList by reflection and has that object build elements for
 * the patch file through makePathElements. It then writes back a dexElements array with the patch
 * elements in front of the existing ones. Most failures are printed and the method carries on; a
 * missing makePathElements ends it.
 */
package com.meltavio.sdk.v3.hotfix;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HandV3Hotfix {
    /**
     * 通过反射把补丁dex插入到类加载器dexElements的最前面
     *
     * @param classLoader 当前应用的类加载器（PathClassLoader）
     * @param optPath     dex优化输出目录
     * @param path        修复dex文件路径
     */
    public static void hand_fix(ClassLoader classLoader, String optPath, String path) {
        Class<?> clazz = classLoader.getClass();
        //拿到classLoader中的pathList
        Field pathListField = null;
        // Climbs from the loader's runtime class all the way up to Object. Each class without
        // pathList throws, and its stack trace is printed, so traces here are expected. A failed
        // lookup never clears a field already found, and if several classes declared pathList the
        // one highest up would be kept.
        while (clazz != null) {
            try {
                pathListField = clazz.getDeclaredField("pathList");
                if (pathListField != null) {
                    pathListField.setAccessible(true);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            clazz = clazz.getSuperclass();
        }
        Object pathList = null;
        try {
            pathList = pathListField.get(classLoader);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        Class<?> pathListClass = pathList.getClass();
        Method makePathElements = null;
        try {
            // Looked up on the pathList object's own class with exactly this parameter list (List
            // of files, optimized directory, List for suppressed exceptions), and the invoke below
            // passes its arguments in the same order.
            makePathElements = pathListClass.getDeclaredMethod("makePathElements", List.class, File.class, List.class);
        } catch (NoSuchMethodException e) {
            // this platform's class loader can't take the patch: start without it
            e.printStackTrace();
            return;
        }
        makePathElements.setAccessible(true);

        List<File> files = new ArrayList<>();
        files.add(new File(path));

        File optimizedDirectory = new File(optPath);
        // Collects the IOExceptions that the platform method adds instead of throwing; nothing
        // reads it after the call.
        ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();

        Object[] newDexElements = null;
        try {
            newDexElements = (Object[]) makePathElements.invoke(pathList, files, optimizedDirectory, suppressedExceptions);
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        Field dexElementsField = null;
        Object[] dexElements = null;
        try {
            dexElementsField = pathListClass.getDeclaredField("dexElements");
            dexElementsField.setAccessible(true);
            dexElements = (Object[]) dexElementsField.get(pathList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建了一个新的Element[] 数组 类型
        //合并两个数组
        Object[] allElements = (Object[]) Array.newInstance(dexElements.getClass().getComponentType(), dexElements.length + newDexElements.length);
        //把补丁的dex Element[] 插头
        System.arraycopy(newDexElements, 0, allElements, 0, newDexElements.length);
        //把原先的dex Element[]  追加进去
        System.arraycopy(dexElements, 0, allElements, newDexElements.length, dexElements.length);
        //把新的 合并dexElements 赋值给 pathList的 dexElements  也就是被替换了
        try {
            // Only class loads after this write see the patch; classes already loaded keep their
            // old code.
            dexElementsField.set(pathList, allElements);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        Log.e("====", "修复加载完毕");
    }
}
