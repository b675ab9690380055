/*
 * Text-analysis endpoint URLs; HttpUtil.post compares a request URI against these four to decode
 * the response as GBK instead of UTF-8.
 */
package com.cysalio.tencentai;

public class NLPConsts {
	// 分词
	public static final String NLP_WORDSEG = "https://api.ai.qq.com/fcgi-bin/nlp/nlp_wordseg";
	// 词性标注
	public static final String NLP_WORDPOS = "https://api.ai.qq.com/fcgi-bin/nlp/nlp_wordpos";
	// 命名实体识别
	public static final String NLP_WORDNER = "https://api.ai.qq.com/fcgi-bin/nlp/nlp_wordner";
	// 同义词识别
	public static final String NLP_WORDSYN = "https://api.ai.qq.com/fcgi-bin/nlp/nlp_wordsyn";
}
