/*
 * Response to a logistics query: a status code, a name, and a list of TraceInfo entries, each
 * pairing a time text with a content text. The nested TraceInfo implements Serializable itself, so
 * the entries in data can be written by Java serialization.
 */
package com.valrivio.recipe.entity.message.client.logistics;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 物流查询响应
 */
public class LogisticsQueryResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an unset status reads as null rather than 0.
     */
    private Integer status;
    private String name;
    private List<TraceInfo> data;

    /**
     * time is a plain String, so no date is parsed here; entries are neither sorted nor checked
     * and keep the order in which the list holds them.
     */
    public static class TraceInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String time;
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TraceInfo> getData() {
        return data;
    }

    public void setData(List<TraceInfo> data) {
        this.data = data;
    }
}
