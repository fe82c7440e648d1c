package com.tencent.reportsdk.field;

class Field$1 {
}
