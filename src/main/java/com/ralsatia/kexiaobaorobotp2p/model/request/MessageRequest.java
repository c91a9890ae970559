/*
 * Holds a paged message query, with the user id at the top level and the paging values inside
 * data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class MessageRequest {
    public String userId;
    public MessageBody data;

    public class MessageBody{
        public String pageNumber;
        public String pageSize;
    }

    /**
     * Page number and size are strings, so nothing here checks their range or format.
     */
    public MessageRequest(String userId,String pageNumber,String pageSize) {
        this.userId=userId;
        this.data = new MessageBody();
        this.data.pageNumber=pageNumber;
        this.data.pageSize=pageSize;
    }
}
