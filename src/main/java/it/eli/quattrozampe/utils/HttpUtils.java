package it.eli.quattrozampe.utils;

public class HttpUtils {
}
