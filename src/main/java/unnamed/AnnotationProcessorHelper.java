/*
 * Static hooks that take fastjson2 bean, field, constructor-parameter, method and method-parameter
 * metadata together with an ObjectReaderAnnotationProcessor. Every body is empty, so calling any
 * of them leaves the BeanInfo or FieldInfo unchanged and never calls the processor.
 */
package unnamed;

import com.alibaba.fastjson2.codec.BeanInfo;
import com.alibaba.fastjson2.codec.FieldInfo;
import com.alibaba.fastjson2.modules.ObjectReaderAnnotationProcessor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

/**
 * 辅助类
 */
public final class AnnotationProcessorHelper {
    public static void applyBeanAnnotations(ObjectReaderAnnotationProcessor annotationProcessor, BeanInfo beanInfo, Class beanClass) { }

    public static void applyFieldAnnotations(ObjectReaderAnnotationProcessor annotationProcessor, FieldInfo fieldInfo, Class beanClass, Field field) { }

    /**
     * The index and parameter are accepted but not read, so any value, even one out of range, has
     * no effect.
     */
    public static void applyConstructorParameterAnnotations(ObjectReaderAnnotationProcessor annotationProcessor, FieldInfo fieldInfo, Class beanClass, Constructor constructor, int index, Parameter parameter) { }

    public static void applyMethodAnnotations(ObjectReaderAnnotationProcessor annotationProcessor, FieldInfo fieldInfo, Class beanClass, Method method) { }

    public static void applyMethodParameterAnnotations(ObjectReaderAnnotationProcessor annotationProcessor, FieldInfo fieldInfo, Class beanClass, Method method, int index, Parameter param) { }
}
