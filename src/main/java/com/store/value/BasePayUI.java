package com.store.value;

import java.io.Serializable;

/// 值对象的公共类型: 可序列化, 可克隆
public interface BasePayUI extends Serializable, Cloneable {
}
