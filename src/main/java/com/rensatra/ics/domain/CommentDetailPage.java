/*
 * Three nested holders follow the reply's nesting. getObj() gives the comment, that object's
 * getObj() gives one page of its replies, and the page's getObjs() gives each reply with its
 * media. Nothing is computed; every level has only getters.
 */
package com.rensatra.ics.domain;

import java.util.List;

/**
 * The reply to a comment-detail request: the whole body, whose "obj" holds the comment and one
 * page of its replies.
 */
public class CommentDetailPage {
    private ObjX obj;

    public ObjX getObj() {
        return obj;
    }

    /**
     * The comment itself, with the page of replies under "obj".
     */
    public static class ObjX {
        private String commentContent;
        /**
         * A long time, in the same form as replyTime below.
         */
        private long commentTime;
        private Obj obj;
        private User user;

        public String getCommentContent() {
            return commentContent;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public Obj getObj() {
            return obj;
        }

        public User getUser() {
            return user;
        }

        /**
         * One page of replies.
         */
        public static class Obj {
            /**
             * Carries the same paging figures as PageJson, but as its own type so the page can sit
             * inside the comment's obj field.
             */
            private int currentPage;
            /**
             * Left null unless filled, so each step of getObj().getObj().getObjs() may need a null
             * check.
             */
            private List<Objs> objs;
            private int pageSize;
            private int totalCount;
            private int totalPage;

            public int getCurrentPage() {
                return currentPage;
            }

            public List<Objs> getObjs() {
                return objs;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getTotalPage() {
                return totalPage;
            }

            /**
             * One reply.
             */
            public static class Objs {
                /**
                 * Reply media carry only a path, unlike the Media type that Comment uses.
                 */
                private List<Medias> medias;
                private String replyContent;
                /**
                 * Kept as a long, like commentTime above.
                 */
                private long replyTime;
                private User user;

                public List<Medias> getMedias() {
                    return medias;
                }

                public String getReplyContent() {
                    return replyContent;
                }

                public long getReplyTime() {
                    return replyTime;
                }

                public User getUser() {
                    return user;
                }

                public static class Medias {
                    private String path;

                    public String getPath() {
                        return path;
                    }
                }
            }
        }
    }
}
