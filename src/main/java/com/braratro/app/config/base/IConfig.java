package com.braratro.app.config.base;

/**
 * 配置接口
 */
public interface IConfig {

    /**
     * 读取本地配置
     */
    public void loadConfig();

    /**
     * 设置配置到本地
     *
     * @param config 配置对象
     */
    public void setConfig(final Object config);

    /**
     * 指定是否读取本地配置
     */
    public Boolean isLoadConfig();

    /**
     * 返回指定类型的配置实例
     *
     * @param <T>   配置类型
     * @param clazz 配置类型Class
     */
    public <T> T getConfig(Class<T> clazz);

    /**
     * 打开配置
     */
    public void open();

    /**
     * 关闭配置
     */
    public void close();

    /**
     * 是否关闭配置
     */
    public boolean isClosed();

    /**
     * 删除一个key
     *
     * @param key key
     */
    void remove(String key);

    /**
     * 删除多个key
     *
     * @param keys keys
     */
    void remove(String... keys);

    /**
     * 清空
     */
    void clear();

    /**
     * 根据key获取String值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    String getString(String key, String defaultValue);

    /**
     * 根据key获取String值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    String getString(int key, String defaultValue);

    /**
     * 根据key设置String值
     *
     * @param key   key
     * @param value 值
     */
    void setString(String key, String value);

    /**
     * 根据key设置String值
     *
     * @param key   key
     * @param value 值
     */
    void setString(int key, String value);

    /**
     * 根据key获取int值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    int getInt(String key, int defaultValue);

    /**
     * 根据key获取int值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    int getInt(int key, int defaultValue);

    /**
     * 根据key设置int值
     *
     * @param key   key
     * @param value 值
     */
    void setInt(String key, int value);

    /**
     * 根据key设置int值
     *
     * @param key   key
     * @param value 值
     */
    void setInt(int key, int value);

    /**
     * 根据key获取float值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    float getFloat(String key, Float defaultValue);

    /**
     * 根据key获取float值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    float getFloat(int key, Float defaultValue);

    /**
     * 根据key设置float值
     *
     * @param key   key
     * @param value 值
     */
    void setFloat(String key, float value);

    /**
     * 根据key设置float值
     *
     * @param key   key
     * @param value 值
     */
    void setFloat(int key, float value);

    /**
     * 根据key获取double值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    double getDouble(String key, Double defaultValue);

    /**
     * 根据key获取double值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    double getDouble(int key, Double defaultValue);

    /**
     * 根据key设置double值
     *
     * @param key   key
     * @param value 值
     */
    void setDouble(String key, double value);

    /**
     * 根据key设置double值
     *
     * @param key   key
     * @param value 值
     */
    void setDouble(int key, double value);

    /**
     * 根据key获取boolean值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    boolean getBoolean(String key, Boolean defaultValue);

    /**
     * 根据key获取boolean值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    boolean getBoolean(int key, Boolean defaultValue);

    /**
     * 根据key设置boolean值
     *
     * @param key   key
     * @param value 值
     */
    void setBoolean(String key, Boolean value);

    /**
     * 根据key设置boolean值
     *
     * @param key   key
     * @param value 值
     */
    void setBoolean(int key, Boolean value);

    /**
     * 根据key获取long值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    long getLong(String key, Long defaultValue);

    /**
     * 根据key获取long值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    long getLong(int key, Long defaultValue);

    /**
     * 根据key设置long值
     *
     * @param key   key
     * @param value 值
     */
    void setLong(String key, long value);

    /**
     * 根据key设置long值
     *
     * @param key   key
     * @param value 值
     */
    void setLong(int key, long value);

    /**
     * 根据key获取byte[]值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    byte[] getByte(String key, byte[] defaultValue);

    /**
     * 根据key获取byte[]值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    byte[] getByte(int key, byte[] defaultValue);

    /**
     * 根据key设置byte[]值
     *
     * @param key   key
     * @param value 值
     */
    void setByte(String key, byte[] value);

    /**
     * 根据key设置byte[]值
     *
     * @param key   key
     * @param value 值
     */
    void setByte(int key, byte[] value);

    /**
     * 根据key获取short值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    short getShort(String key, Short defaultValue);

    /**
     * 根据key获取short值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    short getShort(int key, Short defaultValue);

    /**
     * 根据key设置short值
     *
     * @param key   key
     * @param value 值
     */
    void setShort(String key, short value);

    /**
     * 根据key设置short值
     *
     * @param key   key
     * @param value 值
     */
    void setShort(int key, short value);

}
