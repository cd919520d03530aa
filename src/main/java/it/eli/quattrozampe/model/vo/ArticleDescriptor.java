package it.eli.quattrozampe.model.vo;

public class ArticleDescriptor {
}
