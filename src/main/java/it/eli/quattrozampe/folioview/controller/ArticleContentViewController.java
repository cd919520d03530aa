package it.eli.quattrozampe.folioview.controller;

public class ArticleContentViewController {
}
