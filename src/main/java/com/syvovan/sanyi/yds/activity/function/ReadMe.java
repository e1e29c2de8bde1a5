package com.syvovan.sanyi.yds.activity.function;

//
// function文件夹下存放的是一些功能的Activity。
//
public class ReadMe {}
